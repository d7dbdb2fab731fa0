/*
 * Feeds a RecyclerView with date headers, media files and a load-more footer, taken from the
 * caller's BrowserItem list. It picks each row layout from the item's itemType and, for image
 * items, a stored display preference. A file row takes its picture from the first of these that
 * applies: an image filePath, an image thumbPath, or a cached thumbnail. When no cached thumbnail
 * exists, it starts a ThumbnailLoadTask that downloads thumbPath into a local cache file. Those
 * tasks sit in a static map shared by every adapter instance and keyed by cache path, and each
 * successful task rebinds all rows so the cached file then shows. The view, compact and select
 * setters only store state for the next bind, while setLoadMoreState and refreshData rebind at
 * once.
 */
package com.vallator.dvr.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.ui.widget.ThumbnailTarget;
import com.vallator.dvr.utils.BitmapUtils;
import com.vallator.dvr.utils.DateUtils;
import com.vallator.dvr.utils.FileUtils;
import com.vallator.dvr.utils.SpUtils;

import dvr.oneed.com.ait_wifi_lib.api.FileRepository;
import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.DateItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.utils.LogUtils;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

public class DvrMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String LOG_TAG = "DvrMediaAdapter";

    /**
     * getItemViewType turns image items into VIEW_TYPE_IMAGE_TEXT when the preference asks for it.
     * VIEW_TYPE_LOAD_MORE and VIEW_TYPE_FOOTER share the load-more row, and VIEW_TYPE_NONE gets no
     * row from onCreateViewHolder.
     */
    public static final int VIEW_TYPE_NONE = 0;
    public static final int VIEW_TYPE_DATE = 1;
    public static final int VIEW_TYPE_IMAGE = 2;
    public static final int VIEW_TYPE_LOAD_MORE = 3;
    public static final int VIEW_TYPE_IMAGE_TEXT = 4;
    public static final int VIEW_TYPE_FOOTER = 5;
    // 列表
    private List<BrowserItem> items;
    // 上下文引用
    private Activity activity;

    // 后台下载封面任务列表
    private static Map<String, ThumbnailLoadTask> runningTasks;

    // 当前列表是否处于多选
    private boolean selectMode;

    private OnMediaClickListener clickListener;

    private OnMediaLongClickListener longClickListener;
    /**
     * Footer state read when the load-more row binds: 0 and 3 hide it, 1 and 5 show it without the
     * progress bar, and 2 shows it with the animated arrow. Any other value leaves the row as it
     * was last bound.
     */
    private int loadMoreState = 0;

    // 是否为缩略图模式
    private int viewMode = VIEW_TYPE_IMAGE;
    /**
     * Arrow animation of the most recently created load-more row, assigned in LoadMoreViewHolder's
     * constructor. It is non-null only once such a row exists, which binding a load-more row
     * guarantees.
     */
    AnimationDrawable loadingAnimation;
    /**
     * When set, description rows drop ratio, length and creation time and fold the duration into
     * the size text.
     */
    private boolean compactMode = false;

    /**
     * The list is kept by reference, not copied, so refreshData also changes the caller's list.
     * The static task map is created by the first adapter built and then shared by every later
     * one.
     */
    public DvrMediaAdapter(List<BrowserItem> itemList, Activity activity, OnMediaClickListener clickListener) {
        this.items = itemList;
        this.activity = activity;
        this.clickListener = clickListener;
        if (runningTasks == null) {
            runningTasks = new HashMap<>();
        }
    }

    private BrowserItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only image items depend on the stored "is_image_text_browse" preference, which defaults
        // to true. True keeps the thumbnail grid row and false switches them to the image-and-text
        // row. Other items report their itemType unchanged.
        if (getItem(position).itemType == VIEW_TYPE_IMAGE) {
            boolean isImageTextBrowse = (boolean) SpUtils.get(activity, "is_image_text_browse", true);
            if (isImageTextBrowse) {
                return VIEW_TYPE_IMAGE;
            }
            return VIEW_TYPE_IMAGE_TEXT;
        }
        return getItem(position).itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Before every bind, AutoSize rescales the activity's density to a 750-unit design width,
        // so sizes set during this bind follow that scale.
        AutoSize.autoConvertDensity(activity, 750, true);
        if (holder instanceof ImageViewHolder) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            final FileBrowser browser = (FileBrowser) getItem(position);
            // Download status shows only for items with downLoadStatus 1, and it stays hidden
            // throughout multi-select.
            if (browser.downLoadStatus == 1 && !selectMode) {
                imageViewHolder.downloadStatusText.setVisibility(View.VISIBLE);
            } else {
                imageViewHolder.downloadStatusText.setVisibility(View.GONE);
            }
            // Picture source, first match wins: filePath if it ends in .jpg, .jpeg or .png in any
            // case; otherwise thumbPath with those endings; otherwise a per-model branch below.
            // For example, filePath "A.MP4" with thumbPath "A.JPG" loads thumbPath directly.
            if (browser.filePath != null && (browser.filePath.toLowerCase().endsWith(".jpg")
                    || browser.filePath.toLowerCase().endsWith(".jpeg")
                    || browser.filePath.toLowerCase().endsWith(".png"))) {
                Glide.with(activity).asBitmap().load(browser.filePath)
                        .placeholder(R.drawable.empty_photo)
                        .centerCrop().into(imageViewHolder.imageView);
            } else if (browser.thumbPath != null && (browser.thumbPath.toLowerCase().endsWith(".jpg")
                    || browser.thumbPath.toLowerCase().endsWith(".jpeg")
                    || browser.thumbPath.toLowerCase().endsWith(".png"))) {
                Glide.with(activity).asBitmap().load(browser.thumbPath)
                        .placeholder(R.drawable.empty_photo)
                        .centerCrop().into(imageViewHolder.imageView);
            } else {
                // With a deviceModel containing "D160", Glide loads thumbPath whatever its
                // extension when filePath exists as a local file. Otherwise the cached-thumbnail
                // path takes over. A File is built from filePath here, so filePath must be
                // non-null on this branch.
                if (DvrApp.deviceModel != null && DvrApp.deviceModel.contains("D160")) {
                    final File file = new File(browser.filePath);
                    if (file.exists()) {
                        Glide.with(activity).asBitmap().load(browser.thumbPath)
                                .placeholder(R.drawable.empty_photo)
                                .centerCrop().into(imageViewHolder.imageView);
                    } else {
                        // loadThumbnail shows the placeholder when it starts a download. The image
                        // appears only after the task finishes and notifyDataSetChanged rebinds
                        // this row.
                        loadThumbnail(position, browser, imageViewHolder.imageView);
                    }
                } else {
                    // On other models, a non-null thumbPath goes straight to Glide. A null one
                    // lets loadThumbnail show any thumbnail cached under fileName, and in that
                    // case no download starts.
                    if (browser.thumbPath != null) {
                        Glide.with(activity).asBitmap().load(browser.thumbPath)
                                .placeholder(R.drawable.empty_photo)
                                .centerCrop().into(imageViewHolder.imageView);
                    } else {
                        loadThumbnail(position, browser, imageViewHolder.imageView);
                    }
                }
            }

            // Channel label from the upper-cased path, first match wins: "F.", "M.", "R.", then
            // CH1 to CH3, then CH01 to CH03. For example, "clip_r.mp4" shows "R", and
            // "CLIP_CH02.MP4" shows "CH02" because "CH02" does not contain "CH2". A path with none
            // of these hides the label.
            String filePath = browser.getFilePath();
            if (filePath != null) {
                imageViewHolder.frmText.setVisibility(View.VISIBLE);
                String upperCase = filePath.toUpperCase();
                if (upperCase.contains("F.")) {
                    imageViewHolder.frmText.setText("F");
                } else if (upperCase.contains("M.")) {
                    imageViewHolder.frmText.setText("M");
                } else if (upperCase.contains("R.")) {
                    imageViewHolder.frmText.setText("R");
                } else if (upperCase.contains("CH1")) {
                    imageViewHolder.frmText.setText("CH1");
                } else if (upperCase.contains("CH2")) {
                    imageViewHolder.frmText.setText("CH2");
                } else if (upperCase.contains("CH3")) {
                    imageViewHolder.frmText.setText("CH3");
                } else if (upperCase.contains("CH01")) {
                    imageViewHolder.frmText.setText("CH01");
                } else if (upperCase.contains("CH02")) {
                    imageViewHolder.frmText.setText("CH02");
                } else if (upperCase.contains("CH03")) {
                    imageViewHolder.frmText.setText("CH03");
                } else {
                    imageViewHolder.frmText.setVisibility(View.GONE);
                }
            } else {
                imageViewHolder.frmText.setVisibility(View.GONE);
            }

            // The selector appears only when showSelector is set, and its icon follows the item's
            // selector flag.
            if (browser.showSelector) {
                imageViewHolder.selectorView.setVisibility(View.VISIBLE);
                if (browser.selector) {
                    imageViewHolder.selectorView.setImageResource(R.mipmap.videolist_icon_fileselected);
                } else {
                    imageViewHolder.selectorView.setImageResource(R.mipmap.videolist_icon_filenormal);
                }
            } else {
                imageViewHolder.selectorView.setVisibility(View.GONE);
            }
            // Any viewMode other than VIEW_TYPE_IMAGE fills the description texts and shows the
            // video flag.
            if (viewMode == VIEW_TYPE_IMAGE) {
                imageViewHolder.descLayout.setVisibility(View.GONE);
            } else {
                if (compactMode) {
                    imageViewHolder.ratioText.setVisibility(View.GONE);
                    imageViewHolder.lengthText.setVisibility(View.GONE);
                    // In compact mode, size and duration share one text: sSize "12MB" with sTime
                    // "01:30" gives "12MB(01:30)". Without a size the text goes INVISIBLE, which
                    // keeps its space in the layout.
                    if (!TextUtils.isEmpty(browser.sSize)) {
                        imageViewHolder.sizeText.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(browser.sTime)) {
                            imageViewHolder.sizeText.setText(String.format("%s(%s)", browser.sSize, browser.sTime));
                        } else {
                            imageViewHolder.sizeText.setText(browser.sSize);
                        }
                    } else {
                        imageViewHolder.sizeText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // The ratio shows whenever the item has one, except when DvrApp.deviceType is
                    // 8.
                    if (!TextUtils.isEmpty(browser.getVideoRatio()) && DvrApp.deviceType != 8) {
                        imageViewHolder.ratioText.setVisibility(View.VISIBLE);
                        imageViewHolder.ratioText.setText(browser.getVideoRatio());
                    } else {
                        imageViewHolder.ratioText.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(browser.sTime)) {
                        imageViewHolder.lengthText.setVisibility(View.VISIBLE);
                        imageViewHolder.lengthText.setText(browser.sTime);
                    } else {
                        imageViewHolder.lengthText.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(browser.sSize)) {
                        imageViewHolder.sizeText.setVisibility(View.VISIBLE);
                        imageViewHolder.sizeText.setText(browser.sSize);
                    } else {
                        imageViewHolder.sizeText.setVisibility(View.INVISIBLE);
                    }
                }

            }

            // Listeners are replaced on every bind and capture this bind's position and item.
            // refreshData rebinds every row after changing the list, which refreshes these
            // captured values.
            imageViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position, browser);
                    }
                }
            });

            // Returning true consumes the long press, so the click listener does not also fire.
            imageViewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(v, position, browser);
                    }
                    return true;
                }
            });
            if (viewMode == VIEW_TYPE_IMAGE) {
                imageViewHolder.videoFlagView.setVisibility(View.GONE);
            } else {
                imageViewHolder.videoFlagView.setVisibility(View.VISIBLE);
            }
            if (compactMode) {
                imageViewHolder.createTimeText.setVisibility(View.GONE);
            } else {
                imageViewHolder.createTimeText.setVisibility(View.VISIBLE);
                imageViewHolder.createTimeText.setText(DateUtils.formatDate(browser.createTime));
            }
            imageViewHolder.downloadDescText.setVisibility(View.GONE);

        } else if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            DateItem fileItem = (DateItem) getItem(position);
            // Hyphens in the stored date become slashes, so "a-b-c" shows as "a/b/c".
            dateViewHolder.dateText.setText(fileItem.date.replace("-", "/"));

        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder loadMoreViewHolder = (LoadMoreViewHolder) holder;
            // State 2 starts the arrow animation and sets the pull-up text, and states 0 and 3
            // stop it. States 1 and 5 leave the arrow, animation and text as a previous bind set
            // them.
            switch (loadMoreState) {
                case 0:
                    loadMoreViewHolder.loadingView.setVisibility(View.GONE);
                    loadingAnimation.stop();
                    break;
                case 1:
                    loadMoreViewHolder.loadingView.setVisibility(View.VISIBLE);
                    loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                    break;
                case 2:
                    loadMoreViewHolder.loadingView.setVisibility(View.VISIBLE);
                    loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                    loadMoreViewHolder.arrowIcon.setVisibility(View.VISIBLE);
                    loadingAnimation.start();
                    loadMoreViewHolder.tipText.setText(activity.getResources().getString(R.string.pull_up_loading_more));
                    break;
                case 3:
                    loadingAnimation.stop();
                    loadMoreViewHolder.loadingView.setVisibility(View.GONE);
                    break;
                case 5:
                    loadMoreViewHolder.loadingView.setVisibility(View.VISIBLE);
                    loadMoreViewHolder.progressBar.setVisibility(View.GONE);
                    break;

            }

        } else if (holder instanceof ImageTextViewHolder) {
            ImageTextViewHolder imageTextViewHolder = (ImageTextViewHolder) holder;
            FileBrowser browser = (FileBrowser) getItem(position);
            // The name is the text after the last "/", so "/DCIM/A.MP4" gives "A.MP4". A path with
            // no slash shows whole, because lastIndexOf gives -1 and -1 plus 1 is 0. getFilePath()
            // is dereferenced here, so this row needs a non-null path.
            imageTextViewHolder.fileName.setText(browser.getFilePath().substring(browser.getFilePath().lastIndexOf("/") + 1));
            if (!TextUtils.isEmpty(browser.sSize)) {
                imageTextViewHolder.fileSize.setText(browser.sSize);
                imageTextViewHolder.fileSize.setVisibility(View.VISIBLE);
            } else {
                imageTextViewHolder.fileSize.setVisibility(View.INVISIBLE);
            }
            // A null createTime shows as empty; otherwise hyphens become slashes, unlike the
            // DateUtils formatting used in the grid row.
            imageTextViewHolder.timeText.setText(browser.createTime != null ? browser.createTime.replace("-", "/") : "");


            // Same first-match channel labelling as the grid row.
            String filePath = browser.getFilePath();
            if (filePath != null) {
                imageTextViewHolder.frmFlag.setVisibility(View.VISIBLE);
                String upperCase = filePath.toUpperCase();
                if (upperCase.contains("F.")) {
                    imageTextViewHolder.frmFlag.setText("F");
                } else if (upperCase.contains("M.")) {
                    imageTextViewHolder.frmFlag.setText("M");
                } else if (upperCase.contains("R.")) {
                    imageTextViewHolder.frmFlag.setText("R");
                } else if (upperCase.contains("CH1")) {
                    imageTextViewHolder.frmFlag.setText("CH1");
                } else if (upperCase.contains("CH2")) {
                    imageTextViewHolder.frmFlag.setText("CH2");
                } else if (upperCase.contains("CH3")) {
                    imageTextViewHolder.frmFlag.setText("CH3");
                } else if (upperCase.contains("CH01")) {
                    imageTextViewHolder.frmFlag.setText("CH01");
                } else if (upperCase.contains("CH02")) {
                    imageTextViewHolder.frmFlag.setText("CH02");
                } else if (upperCase.contains("CH03")) {
                    imageTextViewHolder.frmFlag.setText("CH03");
                } else {
                    imageTextViewHolder.frmFlag.setVisibility(View.GONE);
                }
            } else {
                imageTextViewHolder.frmFlag.setVisibility(View.GONE);
            }
            if (browser.showSelector) {
                imageTextViewHolder.selectorIcon.setVisibility(View.VISIBLE);
                if (browser.selector) {
                    imageTextViewHolder.selectorIcon.setImageResource(R.mipmap.videolist_icon_fileselected);
                } else {
                    imageTextViewHolder.selectorIcon.setImageResource(R.mipmap.videolist_icon_filenormal);
                }
            } else {
                imageTextViewHolder.selectorIcon.setVisibility(View.GONE);
            }
            // Download status follows the same rule as the grid row: shown only for downLoadStatus
            // 1 outside multi-select.
            if (browser.downLoadStatus == 1 && !selectMode) {
                imageTextViewHolder.downloadStatus.setVisibility(View.VISIBLE);
            } else {
                imageTextViewHolder.downloadStatus.setVisibility(View.GONE);
            }
            imageTextViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position, browser);
                    }
                }
            });

            imageTextViewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(v, position, browser);
                    }
                    return true;
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout. Any type not listed here, such as VIEW_TYPE_NONE,
        // returns null, so the list must hold only the handled types.
        if (viewType == VIEW_TYPE_IMAGE) {
            return new ImageViewHolder(LayoutInflater.from(activity).inflate(R.layout.dvr_media_item_image, parent, false));

        } else if (viewType == VIEW_TYPE_DATE) {
            return new DateViewHolder(LayoutInflater.from(activity).inflate(R.layout.media_item_date, parent, false));
        } else if (viewType == VIEW_TYPE_IMAGE_TEXT) {
            return new ImageTextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_image_text_info,
                    parent, false));
        } else if (viewType == VIEW_TYPE_LOAD_MORE || viewType == VIEW_TYPE_FOOTER) {
            return new LoadMoreViewHolder(LayoutInflater.from(activity).inflate(R.layout.dvr_media_item_load_more, parent, false));
        }
        return null;
    }

    public void setOnItemLongClickListener(OnMediaLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Reports whether any thumbnail download is registered. A non-empty map also sets the global
     * DvrApp.thumbnailTaskRunning flag, while an empty one leaves that flag unchanged.
     */
    public boolean hasRunningTasks() {
        LogUtils.d(runningTasks.size() + "------isExitTask");
        if (runningTasks.size() > 0) {
            DvrApp.thumbnailTaskRunning = true;
            return true;
        } else {
            return false;
        }
    }

    public void setCompactMode(boolean checked) {
        this.compactMode = checked;
    }

    /**
     * Downloads one thumbnail into its cache file and, on success, rebinds the adapter so that
     * loadThumbnail then finds the file. loadThumbnail registers each task in runningTasks under
     * its cachePath, and the task removes itself when it finishes.
     */
    class ThumbnailLoadTask extends AsyncTask<String, Void, Bitmap> {
        private String imageUrl;
        private FileBrowser browser;
        private String cachePath;

        public ThumbnailLoadTask(FileBrowser browser, String cachePath) {
            this.browser = browser;
            // In the bind paths here, a task starts only after filePath has failed the
            // image-extension test, so imageUrl ends up as thumbPath. filePath must still be
            // non-null for this check.
            if (browser.filePath.toUpperCase().endsWith(".JPG") || browser.filePath.toUpperCase().endsWith(".JPEG")) {
                this.imageUrl = browser.filePath;
            } else {
                this.imageUrl = browser.thumbPath;
            }
            this.cachePath = cachePath;
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            // Runs on the worker thread, so both the network fetch and the cache write stay off
            // the main thread. The file is written before returning, so the rebind in
            // onPostExecute finds it through hadThumbnail or the file check.
            DvrApp.thumbnailTaskRunning = true;
            Bitmap bitmap = downloadBitmap(imageUrl);
            if (bitmap != null) {
                BitmapUtils.saveBitmap(bitmap, cachePath);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Runs on the main thread. A failed download (null) leaves hadThumbnail false and
            // triggers no rebind, but the task is still removed, so the next bind of that row
            // starts a new attempt. The global flag is cleared only when the last registered task
            // finishes.
            if (bitmap != null) {
                browser.hadThumbnail = true;
                DvrMediaAdapter.this.notifyDataSetChanged();
            }
            runningTasks.remove(cachePath);
            if (runningTasks.size() <= 0) {
                DvrApp.thumbnailTaskRunning = false;
            }
        }

        /**
         * Fetches the URL with 10-second connect and read timeouts (10 * 1000 ms). Any failure,
         * such as a malformed URL, an HTTP error status or an undecodable body, yields null.
         */
        private Bitmap downloadBitmap(String url) {

            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10 * 1000);
                connection.setReadTimeout(10 * 1000);
                InputStream inputStream = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return bitmap;
        }
    }

    /**
     * cancel(false) lets a running download finish, but AsyncTask then calls onCancelled instead
     * of onPostExecute, so cancelled tasks neither rebind nor touch the map. Clearing the map here
     * lets later binds start fresh downloads.
     */
    public void cancelAllTasks() {
        if (runningTasks != null) {
            for (ThumbnailLoadTask task : runningTasks.values()) {
                task.cancel(false);
            }
            runningTasks.clear();
            DvrApp.thumbnailTaskRunning = false;
        }
    }

    /**
     * A null list is ignored and an empty one clears the rows. items is the caller's list, so
     * passing that same list would empty it before addAll copies anything.
     */
    public void refreshData(List<BrowserItem> dataList) {
        if (dataList != null) {
            items.clear();
            items.addAll(dataList);
            Log.i(LOG_TAG, "refreshData: dataList---" + dataList.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the cached thumbnail, or shows the placeholder and starts a download when neither the
     * cache file nor a registered task exists. The cache file is THUMBNAIL_DIR plus the file name
     * taken from thumbPath (or fileName), resolved to a local path by FileRepository.
     */
    private void loadThumbnail(final int position, final FileBrowser browser, ImageView imageView) {
        // An empty thumbPath falls back to fileName for the cache name; the item keeps its
        // thumbPath.
        String thumbPath = browser.thumbPath;
        if(TextUtils.isEmpty(thumbPath)){
            thumbPath=browser.fileName;
        }
        String relativeThumbPath = Constants.THUMBNAIL_DIR + File.separator + FileUtils.getFileName(thumbPath);
        String cachePath = FileRepository.getInstance().getLocalPath(relativeThumbPath);
        // hadThumbnail skips the disk check once the file has been seen or downloaded. It is set
        // here after a cache hit so later binds take the same branch.
        if (browser.hadThumbnail || FileUtils.isFileExist(cachePath)) {
            Glide.with(activity).asBitmap().load(cachePath)
                    .placeholder(R.drawable.empty_photo)
                    .centerCrop()
                    .dontAnimate()
                    .into(new ThumbnailTarget(imageView));
            browser.hadThumbnail = true;

        } else {
            // A recycled row drops the request and picture of the item it showed before. A row
            // without thumbPath has nothing to download.
            Glide.with(activity).clear(imageView);
            imageView.setImageResource(R.drawable.empty_photo);
            // Keying on the cache path stops a second task for the same file when a row rebinds
            // while its download is still running.
            if (!runningTasks.containsKey(cachePath) && !TextUtils.isEmpty(browser.thumbPath)) {
                ThumbnailLoadTask task = new ThumbnailLoadTask(browser, cachePath);
                runningTasks.put(cachePath, task);
                task.execute();
            }
        }
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }



    /**
     * This rebinds every row, not just the footer, so picture selection and labelling run again
     * for all rows too.
     */
    public void setLoadMoreState(int loadMoreState) {
        this.loadMoreState = loadMoreState;
        notifyDataSetChanged();
    }

    public interface OnMediaClickListener {
        void onItemClick(View view, int position, FileBrowser browser);
    }

    public interface OnMediaLongClickListener {
        void onItemLongClick(View view, int position, FileBrowser browser);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView imageView;
        ImageView selectorView;
        ImageView videoFlagView;
        TextView ratioText;
        TextView lengthText;
        TextView sizeText;
        TextView createTimeText;
        View coverView;
        TextView downloadStatusText;
        TextView downloadDescText;
        View descLayout;
        TextView frmText;

        public ImageViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            imageView = rootView.findViewById(R.id.iv_media_image);
            selectorView = rootView.findViewById(R.id.iv_selector);
            videoFlagView = rootView.findViewById(R.id.iv_video_flag);
            createTimeText = rootView.findViewById(R.id.tv_time);
            coverView = rootView.findViewById(R.id.item_cover);
            downloadStatusText = rootView.findViewById(R.id.tv_download_status);
            descLayout = rootView.findViewById(R.id.ll_video_description);
            ratioText = rootView.findViewById(R.id.tv_video_ratio);
            lengthText = rootView.findViewById(R.id.tv_video_time_length);
            sizeText = rootView.findViewById(R.id.tv_video_size);
            downloadDescText = rootView.findViewById(R.id.tv_download_desc);
            frmText = rootView.findViewById(R.id.tv_FRM);
        }
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        public DateViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tv_date);
        }
    }

    public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        View loadingView;
        ProgressBar progressBar;
        TextView tipText;
        ImageView arrowIcon;

        public LoadMoreViewHolder(View view) {
            super(view);
            loadingView = view;
            progressBar = view.findViewById(R.id.progressBar);
            tipText = view.findViewById(R.id.tv_load_more_tip);
            arrowIcon = view.findViewById(R.id.iv_down_arrow);
            // Overwrites the adapter-wide loadingAnimation with this row's arrow drawable. The
            // cast needs the arrow icon's drawable in the layout to be an AnimationDrawable.
            loadingAnimation = (AnimationDrawable) arrowIcon.getDrawable();
        }
    }

    private class ImageTextViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView fileSize;
        TextView timeText;
        RelativeLayout itemLayout;
        ImageView selectorIcon;
        TextView downloadStatus;
        TextView frmFlag;

        public ImageTextViewHolder(View view) {
            super(view);
            fileName = view.findViewById(R.id.tv_file_name);
            fileSize = view.findViewById(R.id.tv_file_size);
            frmFlag = view.findViewById(R.id.tv_FRM);
            timeText = view.findViewById(R.id.tv_file_time);
            itemLayout = view.findViewById(R.id.rl_item);
            selectorIcon = view.findViewById(R.id.iv_selector);
            downloadStatus = view.findViewById(R.id.tv_download_status);
        }
    }
}
