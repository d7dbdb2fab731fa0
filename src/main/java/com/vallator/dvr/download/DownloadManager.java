/*
 * Lazily creates one shared DownloadManager, which builds, starts and returns a VideoDownloader
 * for each request.
 */
package com.vallator.dvr.download;

import android.content.Context;

public class DownloadManager {
    private static volatile DownloadManager instance = null;
    private final Context context;

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field builds only one instance; the Context from the
     * first call is kept, and later Context arguments are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Downloads url into saveDir/fileName, resuming from what is there already. The callback runs
     * on OkHttp's thread.
     */
    public VideoDownloader download(String url, String saveDir, String fileName, DownloadCallback callback) {
        // The listener must be set before startDownload, because startDownload calls onStart on it
        // at once.
        VideoDownloader downloader = new VideoDownloader(context, saveDir, fileName);
        downloader.setUrl(url);
        downloader.setListener(callback);
        downloader.startDownload();
        return downloader;
    }


}
