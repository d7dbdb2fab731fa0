/*
 * Each start command runs its download on a new thread around one OkHttp call, and the call field
 * holds the latest call so that a newer start or onDestroy can cancel it. The rest of the app
 * hears progress, completion and failure only through DownloadEvent posts on the default EventBus.
 * A run whose call was cancelled deletes its partial file and posts nothing after that.
 */
package com.vallator.dvr.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.bean.DownloadEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import dvr.oneed.com.ait_wifi_lib.config.FileConfig;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the firmware image at the "url" extra to image.tar in the download folder and posts
 * its progress as DownloadEvents: -1 at the start, then percents, 200 when done, 400 on failure.
 * Stopping the service cancels the download.
 */
public class DownloadFirmwareService extends Service {
    private static final String TAG = "DownloadFirmwareService";
    private static final String CHANNEL_ID = "firmware_download";
    /**
     * Holds the call of the latest start. A newer start cancels it before replacing it, and
     * onDestroy cancels whichever call is held.
     */
    private Call call;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android O a started service is expected to go foreground, so the low-importance
        // channel and its notification are set up before any other work.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.xhf_download_ing), NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(getString(R.string.xhf_download_ing)).build());
        }
        // A restart with a null intent, or an intent with no url, has nothing to fetch, so the
        // service stops itself at once.
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (call != null) {
            call.cancel();
        }
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        DvrApp.isDownloading = true;
        EventBus.getDefault().post(new DownloadEvent(-1));
        // The thread gets its own reference to the call, so a later start that swaps the field
        // leaves this thread checking isCanceled on the call it actually ran.
        final Call current = call;
        new Thread(() -> download(current)).start();
        return START_NOT_STICKY;
    }

    /**
     * Blocks on the call and copies the body to image.tar in 8 KB chunks. It posts a percent only
     * when the value changes, so a large file posts at most 101 progress events rather than one
     * per chunk.
     */
    private void download(Call current) {
        File file = new File(FileConfig.DOWNLOAD_PATH, "image.tar");
        file.getParentFile().mkdirs();
        try (Response response = current.execute()) {
            ResponseBody body = response.body();
            // A non-2xx status or a missing body is turned into an IOException so that it takes
            // the same cleanup path as a network error.
            if (!response.isSuccessful() || body == null) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Worked example: 40 MB done of 160 MB gives 4000/160 = 25. A server that
                    // sends no length (contentLength -1) leaves every progress post at 0 until the
                    // final 200.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        EventBus.getDefault().post(new DownloadEvent(percent));
                    }
                }
            }
            EventBus.getDefault().post(new DownloadEvent(200));
        } catch (Exception e) {
            Log.i(TAG, "download: " + e.getMessage());
            // The partial file is removed, so a failed or cancelled run does not leave a truncated
            // image.tar behind.
            file.delete();
            if (!current.isCanceled()) {
                EventBus.getDefault().post(new DownloadEvent(400));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
