/*
 * Lists recorded files in a RecyclerView strip, each row showing a thumbnail and a formatted
 * creation time, and reports row taps to a ThumbnailClickListener. onBindViewHolder picks an image
 * source for each row: a direct path when filePath or thumbPath has an image extension, otherwise
 * thumbPath or a locally cached download. Downloads run in ThumbnailLoadTask, which writes the
 * bitmap into the cache and then rebinds the whole adapter. The static runningTasks map is keyed
 * by cache path, is shared by every adapter instance and keeps the same thumbnail from being
 * downloaded twice at once. DvrApp.thumbnailLoading is raised by each task and cleared once the
 * map is empty.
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
import com.vallator.dvr.ui.ijk.IJKBackPlayActivity;
import com.vallator.dvr.ui.widget.ThumbnailTarget;
import com.vallator.dvr.utils.BitmapUtils;
import com.vallator.dvr.utils.FileUtils;
import com.vallator.dvr.utils.FormatTime;
import com.vallator.dvr.utils.SpUtils;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.api.FileRepository;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IJKBackPlayAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BrowserItem> items;

    private Context context;

    /**
     * Both the put in loadThumbnail (during binding) and the remove in onPostExecute run on the
     * main thread.
     */
    private static Map<String, ThumbnailLoadTask> runningTasks = new HashMap<>();

    private int displayMode = 2;
    private int thumbSize;
    private int timeTopMargin;
    private int timeTextSize;
    private final int itemMargin;

    public IJKBackPlayAdapter(Context context, List<BrowserItem> items) {
        this.context = context;
        this.items = items;
        // The four sizes are computed once from the inputs 100, 8, 16 and 3 and then applied on
        // every bind.
        this.thumbSize = com.lcodecore.tkrefreshlayout.i.a.b(context, 100);
        this.timeTopMargin = com.lcodecore.tkrefreshlayout.i.a.b(context, 8);
        this.timeTextSize = com.lcodecore.tkrefreshlayout.i.a.f(context, 16);
        itemMargin = com.lcodecore.tkrefreshlayout.i.a.b(context, 3);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The thumbnail type is the default when the preference is unset. Any other setting gives
        // the text type, which only shows a fixed icon.
        boolean imageMode = (boolean) SpUtils.get(context, "is_image_text_browse", true);
        if (imageMode) {//图文浏览
            return DvrMediaAdapter.VIEW_TYPE_IMAGE;
        }
        return DvrMediaAdapter.VIEW_TYPE_IMAGE_TEXT;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, final int position) {
        // onCreateViewHolder inflates an IVViewHolder for every view type, so this cast holds for
        // both types.
        IVViewHolder holder = (IVViewHolder) viewholder;

        // The params object is changed in place, which turns the thumbnail into a thumbSize
        // square.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iv.getLayoutParams();
        params.width = params.height = thumbSize;
        holder.tv_time.setTextSize(timeTextSize);

        // Recycled views keep the margins they last had, so the else branch must reset them to
        // zero. With currentIndex 2, only the row at position 2 gets itemMargin on all four sides.
        if (IJKBackPlayActivity.currentIndex == position){
            params.setMargins(itemMargin,itemMargin,itemMargin,itemMargin);
        }else {
            params.setMargins(0,0,0,0);
        }
        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) holder.tv_time.getLayoutParams();
        timeParams.topMargin = timeTopMargin;

        // Every item is cast to FileBrowser, so a plain BrowserItem in the list throws
        // ClassCastException here.
        FileBrowser browser = (FileBrowser) this.items.get(position);

        if (getItemViewType(position) == DvrMediaAdapter.VIEW_TYPE_IMAGE) {
            // The checks run in order and the first match wins, with a case-insensitive extension
            // test. For example, filePath "clip.mp4" with thumbPath "clip.JPG" fails the first
            // test, and thumbPath is loaded through the second.
            if (browser.filePath != null && (browser.filePath.toLowerCase().endsWith(".jpg")
                    || browser.filePath.toLowerCase().endsWith(".jpeg") || browser.filePath.toLowerCase().endsWith(".png"))) {
                Glide.with(context)
                        .asBitmap()
                        .load(browser.filePath)
                        .placeholder(R.drawable.empty_photo)
                        .centerCrop()
                        .into(holder.iv);
            }else if (browser.thumbPath != null && (browser.thumbPath.toLowerCase().endsWith(".jpg")
                    || browser.thumbPath.toLowerCase().endsWith(".jpeg") || browser.thumbPath.toLowerCase().endsWith(".png"))) {
                Glide.with(context)
                        .asBitmap()
                        .load(browser.thumbPath)
                        .placeholder(R.drawable.empty_photo)
                        .centerCrop()
                        .into(holder.iv);
            }else {

                // Neither path has an image extension at this point. On a model string containing
                // D160, an existing local file at filePath sends thumbPath straight to Glide;
                // otherwise loadThumbnail decides between the cache and a download.
                if (DvrApp.deviceModel != null && DvrApp.deviceModel.contains("D160")){
                    File file = new File(browser.filePath);
                    if (file.exists()){
                        Glide.with(context)
                                .asBitmap()
                                .load(browser.thumbPath)
                                .placeholder(R.drawable.empty_photo)
                                .centerCrop()
                                .into(holder.iv);
                    }else {
                        loadThumbnail(position, browser, holder.iv);
                    }


                }else {
                    // On other models any non-null thumbPath goes to Glide as it is, and only a
                    // null one goes through loadThumbnail.
                    if (browser.thumbPath!=null) {
                        Glide.with(context)
                                .asBitmap()
                                .load(browser.thumbPath)
                                .placeholder(R.drawable.empty_photo)
                                .centerCrop()
                                .into(holder.iv);

                    }else {
                        loadThumbnail(position, browser, holder.iv);
                    }


                }

            }


        } else {

            holder.iv.setImageResource(R.mipmap.icon_text_browsing);


        }

        // The click listener reads the position back from the tag, so it gets the position from
        // the latest bind of this recycled view.
        holder.rl.setTag(position);
        holder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick((int) v.getTag());
            }
        });

        holder.tv_time.setText(FormatTime.format(browser.createTime));
    }

    private ThumbnailClickListener itemClickListener;

    public void setItemClickListener(ThumbnailClickListener listener) {
        itemClickListener = listener;
    }

    @NonNull
    @Override
    public IVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_tencent_adapter, parent, false);
        return new IVViewHolder(view);
    }


    public class IVViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv)
        ImageView iv;

        @Bind(R.id.rl)
        RelativeLayout rl;

        @Bind(R.id.tv_time)
        TextView tv_time;


        public IVViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows the cached thumbnail or starts a background download into the cache. Without a
     * thumbPath the cache name comes from fileName; the item itself keeps its thumbPath.
     */
    private void loadThumbnail(int position, FileBrowser browser, ImageView ivThumbnail) {

        // The cache file name is built from thumbPath, or from fileName when thumbPath is null or
        // empty. That name is passed through FileUtils.getFileName and placed under THUMBNAIL_DIR.
        String thumbPath = browser.thumbPath;
        if (TextUtils.isEmpty(thumbPath)) {
            thumbPath = browser.fileName;
        }
        String cacheKeyPath = Constants.THUMBNAIL_DIR + File.separator + FileUtils.getFileName(thumbPath);
        // FileRepository maps the key to the local path that serves both as the existence check
        // and as the download target.
        String cachePath = FileRepository.getInstance().getLocalPath(cacheKeyPath);

        // 已有缩略图或本地缓存存在时直接加载，否则后台下载
        if (browser.hadThumbnail || FileUtils.isFileExist(cachePath)) {
            Glide.with(context)
                    .asBitmap()
                    .load(cachePath)
                    .placeholder(R.drawable.empty_photo)
                    .centerCrop()
                    .dontAnimate()
                    .into(new ThumbnailTarget(ivThumbnail));
            // Once the item is marked, later binds load the cache path without checking the file
            // again.
            browser.hadThumbnail = true;


         } else {


             // Until then the view shows the placeholder, not the picture of the item it showed
             // before. A successful download triggers a full rebind, which then takes the cached
             // branch. A row without thumbPath has nothing to download.
             Glide.with(context).clear(ivThumbnail);
             ivThumbnail.setImageResource(R.drawable.empty_photo);
             // This check stops a second bind of the same row, or of another row that maps to the
             // same cache path, from starting a duplicate download.
             if (!runningTasks.containsKey(cachePath) && !TextUtils.isEmpty(browser.thumbPath)) {
                ThumbnailLoadTask task = new ThumbnailLoadTask(browser, cachePath);
                runningTasks.put(cachePath, task);
                task.execute();
            }
        }
    }

    class ThumbnailLoadTask extends AsyncTask<String, Void, Bitmap> {

        private FileBrowser browser;
        private String imageUrl;
        private String cachePath;

        public ThumbnailLoadTask(FileBrowser browser, String cachePath) {
            this.browser = browser;
            // Only a filePath ending in .JPG or .JPEG, in any case, is fetched directly. Every
            // other file, including .png, is fetched from thumbPath.
            if (browser.filePath.toUpperCase().endsWith(".JPG") || browser.filePath.toUpperCase().endsWith(".JPEG")) {
                this.imageUrl = browser.filePath;
            } else {
                this.imageUrl = browser.thumbPath;
            }

            this.cachePath = cachePath;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // This runs on the worker thread at the start of each download. onPostExecute clears
            // the flag only when runningTasks is empty.
            DvrApp.thumbnailLoading = true;
            Bitmap bm = downloadBitmap(imageUrl);
            if (bm != null) {
                // Only a decoded bitmap is written, so a failed download leaves no cache file and
                // the row keeps taking the download branch.
                BitmapUtils.saveBitmap(bm, cachePath);
            }
            return bm;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if (bitmap != null) {
                browser.hadThumbnail = true;
                // The task does not keep the row's position, so the whole adapter refreshes. Every
                // visible row rebinds, and this one now finds its cache file.
                IJKBackPlayAdapter.this.notifyDataSetChanged();
            }
            // The entry is removed after a failure too, so a failed thumbnail can be tried again
            // on a later bind.
            runningTasks.remove(cachePath);
            if (runningTasks.size() <= 0) {
                DvrApp.thumbnailLoading = false;
            }
        }

        /**
         * Returns null on any exception (bad URL, timeout, I/O error) and when BitmapFactory
         * cannot decode the stream. Connecting and reading each time out after 10 seconds (10 *
         * 1000 ms). The connection is closed in finally whatever the outcome.
         */
        private Bitmap downloadBitmap(String url) {
            Bitmap bitmap = null;

            HttpURLConnection urlConnection = null;
            try {
                URL uri = new URL(url);
                urlConnection = (HttpURLConnection) uri.openConnection();
                urlConnection.setConnectTimeout(10 * 1000);
                urlConnection.setReadTimeout(10 * 1000);
                bitmap = BitmapFactory.decodeStream(urlConnection.getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
            }
            return bitmap;
        }

    }



    public interface ThumbnailClickListener {
        void onItemClick(int position);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
