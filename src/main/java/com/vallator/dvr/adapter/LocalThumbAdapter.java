/*
 * Feeds a RecyclerView with one row per file, showing a square thumbnail and the item's formatted
 * creation time, and reports taps through OnItemClickListener. Each bind sets the row's sizes and
 * margins again, then picks an image source: a picture path loaded by Glide, a cached thumbnail
 * file, or a background HTTP download. A ThumbnailTask saves the downloaded bitmap to the cache
 * path, marks the item, and calls notifyDataSetChanged, so the next bind of that row reads the
 * cached file. The static runningTasks map and DvrApp.isLoadingThumbnail are shared by all
 * adapters and tasks while downloads are running.
 */
package com.vallator.dvr.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.ui.ijk.LocalVideoActivity;
import com.vallator.dvr.ui.widget.ThumbnailTarget;
import com.vallator.dvr.utils.BitmapUtils;
import com.vallator.dvr.utils.DateUtils;
import com.vallator.dvr.utils.FileUtils;

import dvr.oneed.com.ait_wifi_lib.api.FileRepository;
import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns this value for every position, so every row goes through the image
     * branch of the switch in onBindViewHolder.
     */
    private static final int IMAGE_TYPE = 2;
    private List<BrowserItem> items;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private int timeTopMargin;
    private int thumbSize;
    private int timeTextSize;
    private final int selectedMargin;
    /**
     * Keyed by local cache path and shared by all instances: an entry is added just before a
     * download starts and removed in onPostExecute, so a path has at most one download queued.
     */
    private static Map<String, ThumbnailTask> runningTasks = new HashMap<>();

    private int imageMode = 2;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only creates IVViewHolder rows.
        IVViewHolder holder = (IVViewHolder) viewHolder;
        holder.tv_time.setTextSize(timeTextSize);
        ((RelativeLayout.LayoutParams) holder.tv_time.getLayoutParams()).topMargin = timeTopMargin;
        ViewGroup.LayoutParams layoutParams = holder.iv.getLayoutParams();
        layoutParams.width = layoutParams.height = thumbSize;
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) layoutParams;
        // The row at LocalVideoActivity.currentPosition gets selectedMargin on all four sides.
        // Every other row is reset to zero, because a recycled row may still carry the selected
        // row's margins.
        if (LocalVideoActivity.currentPosition == position) {
            ivParams.setMargins(selectedMargin, selectedMargin, selectedMargin, selectedMargin);
        } else {
            ivParams.setMargins(0, 0, 0, 0);
        }


        // Every item is assumed to be a FileBrowser, and the cast fails for any other BrowserItem.
        FileBrowser browser = (FileBrowser) items.get(position);
        switch (getItemViewType(position)) {
            case IMAGE_TYPE:
                // The checks run in order: a picture filePath comes first, then a picture
                // thumbPath. For example, filePath "a.MP4" with thumbPath "a.JPG" fails the first
                // test and, after lowercasing, loads thumbPath.
                if (null != browser.filePath
                        && (browser.filePath.toLowerCase().endsWith(".jpg")
                        || browser.filePath.toLowerCase().endsWith(".jpeg")
                        || browser.filePath.toLowerCase().endsWith(".png"))) {
                    Glide.with(context).asBitmap().load(browser.filePath)
                            .placeholder(R.drawable.empty_photo).centerCrop()
                            .into(holder.iv);
                } else if (null != browser.thumbPath
                        && (browser.thumbPath.toLowerCase().endsWith(".jpg")
                        || browser.thumbPath.toLowerCase().endsWith(".jpeg")
                        || browser.thumbPath.toLowerCase().endsWith(".png"))) {
                    Glide.with(context).asBitmap().load(browser.thumbPath)
                            .placeholder(R.drawable.empty_photo).centerCrop()
                            .into(holder.iv);
                } else {
                    // For this device name, Glide loads thumbPath as long as the file at filePath
                    // exists locally, even when thumbPath has no picture extension. Otherwise the
                    // row falls back to the cache and download path.
                    if (DvrApp.deviceName != null && DvrApp.deviceName.contains("D160")) {
                        if (new File(browser.filePath).exists()) {
                            Glide.with(context).asBitmap().load(browser.thumbPath)
                                    .placeholder(R.drawable.empty_photo).centerCrop()
                                    .into(holder.iv);
                        } else {
                            loadThumbnail(position, browser, holder.iv);
                        }
                    } else {
                        // For other devices, any non-null thumbPath goes straight to Glide. Only a
                        // null thumbPath reaches loadThumbnail, which then looks for a cached file
                        // named after fileName but starts no download.
                        if (browser.thumbPath != null) {
                            Glide.with(context).asBitmap().load(browser.thumbPath)
                                    .placeholder(R.drawable.empty_photo).centerCrop()
                                    .into(holder.iv);
                        } else {
                            loadThumbnail(position, browser, holder.iv);
                        }
                    }

                }
                break;
            default:
                holder.iv.setImageResource(R.mipmap.icon_text_browsing);
                break;
        }
        // The tag carries the position to the click handler. A new listener is attached on each
        // bind, so the tag always matches the item bound last.
        holder.rl.setTag(position);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick((int) v.getTag());
                }
            }
        });
        holder.tv_time.setText(DateUtils.formatTime(browser.createTime));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The sizes are computed once here and applied to every row in onBindViewHolder.
     */
    public LocalThumbAdapter(Context context, List<BrowserItem> items) {
        super();
        this.context = context;
        this.items = items;
        thumbSize = com.lcodecore.tkrefreshlayout.i.a.b(context, 100f);
        timeTopMargin = com.lcodecore.tkrefreshlayout.i.a.b(context, 8f);
        timeTextSize = com.lcodecore.tkrefreshlayout.i.a.f(context, 16f);
        selectedMargin = com.lcodecore.tkrefreshlayout.i.a.b(context, 3f);
    }

    @NonNull
    @Override
    public IVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the parent's layout params without attaching
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tencent_adapter, parent, false);
        return new IVViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return IMAGE_TYPE;
    }

    /**
     * 加载缩略图
     */
    private void loadThumbnail(int position, FileBrowser browser, ImageView imageView) {
        // The cache file name comes from thumbPath, or from fileName when thumbPath is empty. The
        // resolved localPath is both the runningTasks key and the file ThumbnailTask writes to.
        String thumbPath = browser.thumbPath;
        if (TextUtils.isEmpty(thumbPath)) {//如果没有传入thumbPath
            thumbPath=browser.fileName;
        }
        String cachePath = Constants.THUMBNAIL_DIR + File.separator
                + FileUtils.getFileName(thumbPath);
        String localPath = FileRepository.getInstance().getLocalPath(cachePath);
        // Once hadThumbnail is true, later binds load the cached file without checking whether it
        // exists.
        if (browser.hadThumbnail || FileUtils.isFileExist(localPath)) {//控制缩略图加载执行次数
            Glide.with(context).asBitmap().load(localPath)
                    .placeholder(R.drawable.empty_photo).centerCrop().dontAnimate()
                    .into(new ThumbnailTarget(imageView));
            browser.hadThumbnail = true;
        } else {
            // A recycled row drops the request and picture of the item it showed before. A download
            // already queued for this cache file is not started again, and a row without thumbPath
            // has nothing to download. execute() uses AsyncTask's default serial executor, so
            // downloads run one at a time.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.drawable.empty_photo);
            if (!runningTasks.containsKey(localPath) && !TextUtils.isEmpty(browser.thumbPath)) {
                ThumbnailTask thumbnailTask = new ThumbnailTask(browser, localPath);
                // The entry is stored before execute() so that a rebind during the download finds
                // the key and does not start a second task.
                runningTasks.put(localPath, thumbnailTask);
                thumbnailTask.execute();
            }
        }
    }

    public void setImageMode(int mode) {
        imageMode = mode;
    }

    public class IVViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_time)
        TextView tv_time;

        @Bind(R.id.iv)
        ImageView iv;

        @Bind(R.id.rl)
        RelativeLayout rl;

        public IVViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Downloads one thumbnail off the main thread and saves it to cachePath. It is an inner class
     * so that onPostExecute can call notifyDataSetChanged on the adapter that created it.
     */
    class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {
        private FileBrowser browser;
        private String cachePath;
        private String url;

        public ThumbnailTask(FileBrowser browser, String cachePath) {
            super();
            this.browser = browser;
            // The URL is filePath when it ends in .JPG or .JPEG in any case, and thumbPath
            // otherwise. For example, "clip.mov" downloads from thumbPath.
            if (browser.filePath.toUpperCase().endsWith(".JPG") || browser.filePath.toUpperCase().endsWith(".JPEG")) {
                this.url = browser.filePath;
            } else {
                this.url = browser.thumbPath;
            }
            this.cachePath = cachePath;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // The flag is set at the start of every download and cleared only in onPostExecute,
            // once runningTasks is empty.
            DvrApp.isLoadingThumbnail = true;
            Bitmap bitmap = downloadBitmap(url);
            if (bitmap != null) {
                // Only a decoded bitmap is written. After a failure no cache file exists and the
                // map entry is removed, so a later bind of the row can start the download again.
                BitmapUtils.saveBitmap(bitmap, cachePath);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                browser.hadThumbnail = true;
                // notifyDataSetChanged rebinds every row. This item's row then takes the cached
                // branch of loadThumbnail because hadThumbnail is now true.
                notifyDataSetChanged();
            }
            // The entry is removed whether or not the download worked. cachePath here holds the
            // same localPath used as the key in loadThumbnail.
            runningTasks.remove(cachePath);
            if (runningTasks.size() <= 0) {
                DvrApp.isLoadingThumbnail = false;
            }
        }

        private Bitmap downloadBitmap(String url) {
            HttpURLConnection urlConnection = null;
            Bitmap bitmap = null;
            try {
                // Connect and read each time out after 10,000 ms. Any exception, such as a bad
                // URL, a timeout or an IO error, is printed and null is returned. decodeStream
                // also returns null when the data is not an image. The connection is disconnected
                // in every case.
                URL uri = new URL(url);
                urlConnection = (HttpURLConnection) uri.openConnection();
                urlConnection.setConnectTimeout(1000 * 10);
                urlConnection.setReadTimeout(1000 * 10);
                InputStream in = urlConnection.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return bitmap;
        }
    }
}
