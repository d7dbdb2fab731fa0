/*
 * Defines the downloader contract: setters for URL, source, config, task and limit, the lifecycle
 * calls start, pause, resume and stop, a state query, and one listener setter per callback
 * interface. The two static methods skip any instance and go straight to JniDownloader's static
 * methods. download is package-private, so code outside this package reaches it through
 * DownloaderFactory.
 */
package app.download;

import com.aliyun.downloader.nativeclass.JniDownloader;
import com.aliyun.player.source.DownloadConfig;
import com.aliyun.player.source.DownloadSource;

public abstract class BaseDownloader {
    public abstract void setLimit(int limit);

    public abstract void setUrl(String url);

    public abstract void setSource(DownloadSource source);

    public abstract void setConfig(DownloadConfig config);

    public abstract void start();

    public abstract void setTask(DownloadTask task);

    public abstract void setOnCompleteListener(CompleteListener listener);

    public abstract void setOnInfoListener(InfoListener listener);

    public abstract void setOnErrorListener(ErrorListener listener);

    public abstract void setOnProgressListener(ProgressListener listener);

    public abstract String getState();

    public abstract void removeSource(DownloadSource source);

    public abstract void removeConfig(DownloadConfig config);

    public abstract void pause();

    public abstract void resume();

    public abstract void stop();

    public interface CompleteListener {
        void onComplete();
    }

    public interface InfoListener {
        void onInfo(com.aliyun.player.bean.InfoBean infoBean);
    }

    public interface ErrorListener {
        void onError(com.aliyun.player.bean.ErrorInfo errorInfo);
    }

    /**
     * Progress and speed arrive as separate callbacks on the same listener object.
     */
    public interface ProgressListener {
        void onProgress(int progress);
        void onSpeed(int speed);
    }

    public interface UrlResolver {
        String resolve(String url, String detail);
    }

    /**
     * Global and not tied to any downloader instance; the resolver object is handed as is to the
     * static native entry point.
     */
    public static void setResolver(UrlResolver resolver) {
        JniDownloader.a(resolver);
    }

    /**
     * Returns the native call's int unchanged; no argument is checked on this side.
     */
    static int download(String url, String filePath, String fileName, int flag) {
        return JniDownloader.a(url, filePath, fileName, flag);
    }
}
