/*
 * Fills a RecyclerView with one row per FileBrowser. Each row has a square thumbnail and a
 * formatted creation time, and row taps are reported to an ItemClickListener by position. A stored
 * preference decides whether rows show a real picture or a fixed text-browsing icon. Pictures load
 * through Glide from the file path, the thumbnail path or a local thumbnail cache. When the cache
 * lacks a file, a ThumbnailLoadTask downloads it over HTTP, saves it and refreshes the whole list,
 * while the static pendingTasks map keeps one cache path from being downloaded twice at once.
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
import com.vallator.dvr.ui.activity.JieChaoActivity;
import com.vallator.dvr.ui.widget.ThumbnailTarget;
import com.vallator.dvr.utils.BitmapUtils;
import com.vallator.dvr.utils.DateUtils;
import com.vallator.dvr.utils.FileUtils;
import com.vallator.dvr.utils.SpUtils;

import dvr.oneed.com.ait_wifi_lib.api.FileRepository;
import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TencentPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<BrowserItem> browsers;
    private ItemClickListener listener;
    /**
     * Keyed by cache file path. It is static, so every adapter instance shares it; the first
     * constructor call creates it and it is never replaced.
     */
    private static Map<String, ThumbnailLoadTask> pendingTasks ;
    private int thumbSize;
    private int topMargin;
    private int textSize;
    private final int itemMargin;
    private int mode = 2;

    public TencentPlayAdapter(Context context, List<BrowserItem> browsers) {
        this.context = context;
        this.browsers = browsers;
        this.thumbSize = com.lcodecore.tkrefreshlayout.i.a.b(context,100.0f);
        this.topMargin =com.lcodecore.tkrefreshlayout.i.a.b(context,8.0f);
        this.textSize =com.lcodecore.tkrefreshlayout.i.a.f(context, 16);
        this.itemMargin = com.lcodecore.tkrefreshlayout.i.a.b(context, 3);
        // 初始化正在加载的缩略图任务的集合
        if (pendingTasks == null) {
            pendingTasks = new HashMap<String, ThumbnailLoadTask>();
        }
    }

    @Override
    public int getItemCount() {
        // browsers must be non-null here.
        return browsers.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Read from preferences on every call, so a changed setting applies on the next bind.
        // Thumbnail mode is the default.
        boolean isImageText = (boolean) SpUtils.get(context, "is_image_text_browse", true);
        if(isImageText){
            return DvrMediaAdapter.VIEW_TYPE_IMAGE;
        }else{
            return DvrMediaAdapter.VIEW_TYPE_IMAGE_TEXT;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        IVViewHolder viewHolder = (IVViewHolder) holder;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.iv.getLayoutParams();
        // Width and height are both forced to thumbSize, so each thumbnail is square whatever the
        // layout declares.
        layoutParams.height = layoutParams.width = this.thumbSize;
        viewHolder.tv_time.setTextSize(textSize);
        // The row at JieChaoActivity.currentPosition gets itemMargin on all sides, which insets
        // it. Every other row has its margins reset, because a recycled view keeps the params of
        // the row it showed before.
        if (JieChaoActivity.currentPosition == position) {
            layoutParams.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        }else{
            layoutParams.setMargins(0, 0, 0, 0);
        }
        RelativeLayout.LayoutParams tvLayoutParams = (RelativeLayout.LayoutParams) viewHolder.tv_time.getLayoutParams();
        tvLayoutParams.topMargin  = this.topMargin;

        // Each BrowserItem is cast to FileBrowser, so the list must hold only FileBrowser entries.
        FileBrowser browser = (FileBrowser) this.browsers.get(position);
        //判断当前试图类型
            if(getItemViewType(position) == DvrMediaAdapter.VIEW_TYPE_IMAGE) {
        // Sources are tried in order. A filePath ending in .jpg, .jpeg or .png (in any case) is
        // loaded itself. Failing that, a thumbPath with one of those extensions is loaded.
        // Otherwise the choice depends on the device model.
        if (browser.filePath != null && (browser.filePath.toLowerCase().endsWith(".jpg") ||
                browser.filePath.toLowerCase().endsWith(".jpeg") ||
                browser.filePath.toLowerCase().endsWith(".png"))) {


            Glide.with(context)
                    .asBitmap()
                    .load(browser.filePath)
                    .placeholder(R.drawable.empty_photo)
                    .centerCrop()
                    .into(viewHolder.iv);

        } else if (browser.thumbPath != null && (browser.thumbPath.toLowerCase().endsWith(".jpg") ||
                browser.thumbPath.toLowerCase().endsWith(".jpeg") ||
                browser.thumbPath.toLowerCase().endsWith(".png"))) {

            Glide.with(context)
                    .asBitmap()
                    .load(browser.thumbPath)
                    .placeholder(R.drawable.empty_photo)
                    .centerCrop()
                    .into(viewHolder.iv);

        } else {

            // For a model containing D160, a filePath that exists as a local File means thumbPath
            // is loaded directly. Otherwise loadThumbnail uses the thumbnail cache.
            if ( DvrApp.deviceModel != null && DvrApp.deviceModel.contains("D160") ) {

                File entry = new File(browser.filePath);

                if ( entry.exists() ) {

                    Glide.with(context)
                            .asBitmap()
                            .load(browser.thumbPath)
                            .placeholder(R.drawable.empty_photo)
                            .centerCrop()
                            .into(viewHolder.iv);
                }else{

                    this.loadThumbnail(position, browser, viewHolder.iv);
                }

            } else if ( browser.thumbPath != null ) {

                // Other models load any non-null thumbPath, even one without an image extension.
                Glide.with(context)
                        .asBitmap()
                        .load(browser.thumbPath)
                        .placeholder(R.drawable.empty_photo)
                        .centerCrop()
                        .into(viewHolder.iv);
            } else {

                // No thumbPath: the thumbnail kept on disk under the file name shows, if there is
                // one; otherwise the placeholder.
                this.loadThumbnail(position, browser, viewHolder.iv);
            }
        }
        }else{
            // Text mode shows the same icon on every row and loads nothing.
            viewHolder.iv.setImageResource(R.mipmap.icon_text_browsing);
        }
        // The position is kept in the tag and read back on click, so the listener receives the
        // position from the last bind.
        viewHolder.rl.setTag(position);
        viewHolder.rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick((Integer) v.getTag());
                }
            }
        });

        viewHolder.tv_time.setText(DateUtils.formatTime(browser.createTime));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public IVViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; they differ only in what onBindViewHolder puts
        // into it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_tencent_adapter, parent, false);
        return new IVViewHolder(inflate);
    }

    public interface ItemClickListener {
        public void onItemClick(int pos);
    }

    public class IVViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.iv)
        ImageView iv;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.rl)
        RelativeLayout rl;


        public IVViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills iv, tv_time and rl through the matching ViewBinder. The fields are
            // package-private so that the binder can assign them.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The cache file sits under THUMBNAIL_DIR with the name taken from thumbPath, or from fileName
     * when thumbPath is empty; the item itself is not changed. With no cached copy, the ImageView
     * shows the placeholder and a download starts unless one is pending or there is no thumbPath;
     * the picture comes with the next bind.
     */
    private void loadThumbnail(int position, FileBrowser fileBrowser, ImageView iv) {

        String thumbPath = fileBrowser.thumbPath;
        if ( TextUtils.isEmpty(thumbPath) ) {
            thumbPath = fileBrowser.fileName;
        }
        String localFilePath = Constants.THUMBNAIL_DIR + File.separator + FileUtils.getFileName( thumbPath);
        // This resolved path is both where the cache is read and written and the key used in
        // pendingTasks.
        String saveFilePath = FileRepository.getInstance().getLocalPath(localFilePath);

        // Once a load from the cache has started or a download has succeeded, hadThumbnail lets
        // later binds skip the file-existence check.
        if ( fileBrowser.hadThumbnail || FileUtils.isFileExist(saveFilePath) ) {

            Glide.with(context)
                    .asBitmap()
                    .load(saveFilePath)
                    .placeholder(R.drawable.empty_photo)
                    .centerCrop()
                    .dontAnimate()
                    .into(new ThumbnailTarget(iv) );

            fileBrowser.hadThumbnail = true;

        } else {

             // A recycled view drops the request and picture of the item it showed before.
             Glide.with(context).clear(iv);
             iv.setImageResource(R.drawable.empty_photo);
             // A download already pending for the same cache path is not started again, and a row
             // without thumbPath has nothing to download.
             ThumbnailLoadTask task = pendingTasks.get(  saveFilePath);
             //图片在集合不存在的话
            if (task == null && !TextUtils.isEmpty(fileBrowser.thumbPath)) {

                // Neither the put nor the execute is conditional on the result of the other, so
                // the task is recorded as pending before it starts running.
                task = new ThumbnailLoadTask(fileBrowser, saveFilePath);
                pendingTasks.put(saveFilePath, task);
                task.execute();
            }
        }
    }

    class ThumbnailLoadTask extends AsyncTask<String, Void, Bitmap> {

        private FileBrowser browser;
        private String cachePath;
        private String url;

        public ThumbnailLoadTask(FileBrowser browser, String cachePath) {

            this.browser = browser;

            // A filePath ending in .JPG or .JPEG (in any case) is downloaded itself; any other
            // file uses its thumbPath.
            if ( browser.filePath.toUpperCase().endsWith(".JPG" ) || browser.filePath.toUpperCase().endsWith(".JPEG" ) ) {

                this.url = browser.filePath;

            } else {

                this.url = browser.thumbPath;
            }

            this.cachePath = cachePath;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            //表示子线程正在缓存文件
            DvrApp.isCachingThumbnail= true;
            // Runs on a background thread. The shared caching flag was set just before this, and
            // onPostExecute clears it.
            Bitmap image = this.downloadBitmap(this.url);

            if ( image != null) {
                // Only a decoded bitmap is written, so a failed download leaves no cache file and
                // a later bind can try again.
                BitmapUtils.saveBitmap(image, cachePath);
            }
            return image;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            if ( bitmap != null ) {
                this.browser.hadThumbnail = true;
                // Rebinds every row, so each row whose cache file now exists picks it up through
                // loadThumbnail.
                notifyDataSetChanged();

            }

            // The task is removed whether or not the download worked, which lets a later bind
            // start a new attempt for this path.
            pendingTasks.remove(this.cachePath);

            // The caching flag is cleared only when the last pending task finishes, so overlapping
            // downloads keep it set until all are done.
            if ( pendingTasks.size() <= 0 ) {
                // 表示全部子线程运行完毕
                DvrApp.isCachingThumbnail = false;
            }
        }

        private Bitmap downloadBitmap(String imageUrl) {
            Bitmap bitmap = null;
            HttpURLConnection con = null;
            try {
                URL url = new URL(imageUrl);
                con = (HttpURLConnection) url.openConnection();
                // Both the connect and read timeouts are 10000 ms.
                con.setConnectTimeout(2000 * 5);
                con.setReadTimeout(2000 * 5);
                // decodeStream returns null for data it cannot decode. Any exception, such as a
                // malformed URL or a network error, is printed and also yields null.
                bitmap = BitmapFactory.decodeStream(con.getInputStream());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (con != null) {
                    // Runs on success and failure alike, so the connection is always released.
                    con.disconnect();
                }
            }
            return bitmap;
        }
    }
 public void setMode(int mode){
     this.mode = mode;
    }
}
