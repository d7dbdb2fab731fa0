/*
 * Receives the start, percent progress, failure and completion events of one download.
 */
package com.vallator.dvr.download;

public interface DownloadCallback {
    void onStart();

    void onProgress(int progress);

    void onFailure();

    void onComplete();
}
