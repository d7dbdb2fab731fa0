package com.vallator.dvr.download;

import android.content.Context;

public class DownloadManager {
    private static volatile DownloadManager instance = null;
    private final Context context;

    private DownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Once instance is set, later calls return it unchanged and keep the Context from the first
     * creation.
     */
    public DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (this) {
                instance = new DownloadManager(context);
            }
        }
        return instance;
    }


}
