/*
 * Implements BaseDownloader by forwarding every control and configuration call to one
 * JniDownloader and routing that object's callbacks back to the listeners the caller set. The
 * constructor hands four static adapters to the native object. Each adapter forwards to a private
 * handle method, which calls the user listener only if one is set. Listener setters just replace a
 * field, so they can be called before or after start, and the next callback sees the new value.
 */
package app.download;

import android.content.Context;

import com.aliyun.downloader.nativeclass.JniDownloader;
import com.aliyun.player.source.DownloadConfig;
import com.aliyun.player.source.DownloadSource;

import java.lang.ref.WeakReference;

class NativeDownloader extends BaseDownloader {

    private Context context;
    /**
     * Created once in the constructor and never replaced; every control, configuration and state
     * call goes through it.
     */
    private JniDownloader downloader;
    /**
     * Caller listeners start null; a null field makes the matching handle method drop the
     * callback.
     */
    private CompleteListener completeListener = null;
    private InfoListener infoListener = null;
    private ErrorListener errorListener = null;
    private ProgressListener progressListener = null;

    public NativeDownloader(Context context) {
        this.context = context;
        this.downloader = new JniDownloader(context);

        // Registered in the constructor, before any listener setter can run, so callbacks that
        // arrive with no listener set are ignored instead of failing.
        this.downloader.a(new CompleteAdapter(this));
        this.downloader.a(new InfoAdapter(this));
        this.downloader.a(new ErrorAdapter(this));
        this.downloader.a(new ProgressAdapter(this));
    }

    // 回调只通过弱引用转发，避免本地层持有下载器
    private static class CompleteAdapter implements CompleteListener {

        private WeakReference<NativeDownloader> ref;

        private CompleteAdapter(NativeDownloader downloader) {
            this.ref = new WeakReference<NativeDownloader>(downloader);
        }

        @Override
        public void onComplete() {
            // A collected downloader makes this a no-op; otherwise the event goes to
            // handleComplete, which checks for a listener again.
            NativeDownloader downloader = ref.get();
            if (downloader != null) {
                downloader.handleComplete();
            }
        }
    }

    /**
     * Same forwarding as CompleteAdapter, for info events.
     */
    private static class InfoAdapter implements InfoListener {

        private WeakReference<NativeDownloader> ref;

        private InfoAdapter(NativeDownloader downloader) {
            this.ref = new WeakReference<NativeDownloader>(downloader);
        }

        @Override
        public void onInfo(com.aliyun.player.bean.InfoBean infoBean) {
            NativeDownloader downloader = ref.get();
            if (downloader != null) {
                downloader.handleInfo(infoBean);
            }
        }
    }

    private static class ErrorAdapter implements ErrorListener {

        private WeakReference<NativeDownloader> ref;

        private ErrorAdapter(NativeDownloader downloader) {
            this.ref = new WeakReference<NativeDownloader>(downloader);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {
            NativeDownloader downloader = ref.get();
            if (downloader != null) {
                downloader.handleError(errorInfo);
            }
        }
    }

    /**
     * Carries both kinds of event because ProgressListener declares both, and each one goes to its
     * own handle method.
     */
    private static class ProgressAdapter implements ProgressListener {

        private WeakReference<NativeDownloader> ref;

        private ProgressAdapter(NativeDownloader downloader) {
            this.ref = new WeakReference<NativeDownloader>(downloader);
        }

        @Override
        public void onProgress(int progress) {
            NativeDownloader downloader = ref.get();
            if (downloader != null) {
                downloader.handleProgress(progress);
            }
        }

        @Override
        public void onSpeed(int speed) {
            NativeDownloader downloader = ref.get();
            if (downloader != null) {
                downloader.handleSpeed(speed);
            }
        }
    }

    @Override
    public void setLimit(int limit) {
        downloader.a(limit);
    }

    @Override
    public void setUrl(String url) {
        downloader.a(url);
    }

    @Override
    public void setSource(DownloadSource source) {
        downloader.a(source);
    }

    @Override
    public void setConfig(DownloadConfig config) {
        downloader.a(config);
    }

    @Override
    public void start() {
        downloader.a();
    }

    @Override
    public void setTask(DownloadTask task) {
        downloader.a(task);
    }

    @Override
    public void setOnCompleteListener(CompleteListener listener) {
        this.completeListener = listener;
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public void setOnProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Nothing is cached here; each call asks the native object again.
     */
    @Override
    public String getState() {
        return downloader.b();
    }

    private void handleComplete() {
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    private void handleInfo(com.aliyun.player.bean.InfoBean infoBean) {
        if (infoListener != null) {
            infoListener.onInfo(infoBean);
        }
    }

    private void handleError(com.aliyun.player.bean.ErrorInfo errorInfo) {
        if (errorListener != null) {
            errorListener.onError(errorInfo);
        }
    }

    private void handleProgress(int progress) {
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

    /**
     * Speed shares the progress listener, so one ProgressListener receives both, and setting it to
     * null silences both.
     */
    private void handleSpeed(int speed) {
        if (progressListener != null) {
            progressListener.onSpeed(speed);
        }
    }

    /**
     * Counterparts of setSource and setConfig, forwarded to the native object the same way.
     */
    @Override
    public void removeSource(DownloadSource source) {
        downloader.b(source);
    }

    @Override
    public void removeConfig(DownloadConfig config) {
        downloader.b(config);
    }

    /**
     * Forwarded unchanged; no local state records whether the download is paused or stopped.
     */
    @Override
    public void pause() {
        downloader.d();
    }

    @Override
    public void resume() {
        downloader.e();
    }

    @Override
    public void stop() {
        downloader.f();
    }
}
