// Stand-in for the downloader's native engine: copies a local or HTTP source into the task's file on a worker thread and reports progress, speed and completion.
package com.aliyun.downloader.nativeclass;

import android.content.Context;

import app.download.BaseDownloader;
import app.download.DownloadTask;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.DownloadConfig;
import com.aliyun.player.source.DownloadSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * States (getState, and DownloadTask.status as the index): idle, downloading, paused, stopped,
 * completed, error. The address is the one given to a(String), else the task's url; the file is
 * the task's filePath/fileName. The limit is in KB/s.
 */
public class JniDownloader {
    private static final String[] STATES = {"idle", "downloading", "paused", "stopped", "completed", "error"};
    private static final int IDLE = 0, DOWNLOADING = 1, PAUSED = 2, STOPPED = 3, COMPLETED = 4, ERROR = 5;
    private static BaseDownloader.UrlResolver resolver;

    private BaseDownloader.CompleteListener completeListener;
    private BaseDownloader.ErrorListener errorListener;
    private BaseDownloader.ProgressListener progressListener;
    private String url;
    private DownloadTask task;
    private int limit;
    private volatile int state = IDLE;

    public JniDownloader(Context context) {
    }

    public static void a(BaseDownloader.UrlResolver urlResolver) {
        resolver = urlResolver;
    }

    /** Synchronous copy; 0 when the file is written, -1 otherwise. The flag is not used here. */
    public static int a(String url, String filePath, String fileName, int flag) {
        try {
            copy(url, new File(filePath, fileName), null);
            return 0;
        } catch (IOException | InterruptedException e) {
            return -1;
        }
    }

    private static long copy(String source, File target, JniDownloader owner) throws IOException, InterruptedException {
        if (resolver != null) source = resolver.resolve(source, target.getName());
        URLConnection connection = new URL(source.startsWith("/") ? "file:" + source : source).openConnection();
        if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400) {
            throw new IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode() + ": " + source);
        }
        long total = connection.getContentLengthLong();
        long done = 0, start = System.currentTimeMillis();
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                if (owner != null && !owner.step(done, total, start)) break;
            }
        }
        return done;
    }

    /** Reports one chunk, waits while paused; false once stopped. */
    private boolean step(long done, long total, long start) throws InterruptedException {
        if (limit > 0) Thread.sleep(Math.max(0, done * 1000 / (limit * 1024L) - (System.currentTimeMillis() - start)));
        if (progressListener != null) {
            progressListener.onProgress(total > 0 ? (int) (done * 100 / total) : 0);
            progressListener.onSpeed((int) (done * 1000 / Math.max(1, System.currentTimeMillis() - start)));
        }
        synchronized (this) {
            while (state == PAUSED) wait();
            return state != STOPPED;
        }
    }

    private synchronized void setState(int newState) {
        state = newState;
        if (task != null) task.status = newState;
        notifyAll();
    }

    public void a() {
        final String source = url != null ? url : task.url;
        final File target = new File(task.filePath, task.fileName);
        setState(DOWNLOADING);
        new Thread(() -> {
            try {
                long done = copy(source, target, this);
                if (state == STOPPED) return;
                task.length = done;
                setState(COMPLETED);
                if (completeListener != null) completeListener.onComplete();
            } catch (IOException | InterruptedException e) {
                setState(ERROR);
                if (errorListener != null) errorListener.onError(new ErrorInfo(ERROR, e.toString()));
            }
        }).start();
    }

    public synchronized void d() {
        if (state == DOWNLOADING) setState(PAUSED);
    }

    public synchronized void e() {
        if (state == PAUSED) setState(DOWNLOADING);
    }

    public synchronized void f() {
        if (state == DOWNLOADING || state == PAUSED) setState(STOPPED);
    }

    public String b() {
        return STATES[state];
    }

    public void a(BaseDownloader.CompleteListener listener) {
        completeListener = listener;
    }

    /** The stand-in raises no info events. */
    public void a(BaseDownloader.InfoListener listener) {
    }

    public void a(BaseDownloader.ErrorListener listener) {
        errorListener = listener;
    }

    public void a(BaseDownloader.ProgressListener listener) {
        progressListener = listener;
    }

    public void a(int limit) {
        this.limit = limit;
    }

    public void a(String url) {
        this.url = url;
    }

    public void a(DownloadTask task) {
        this.task = task;
    }

    // Sources and configs are taken and dropped: the copy reads only the address and the task.
    public void a(DownloadSource source) {
    }

    public void b(DownloadSource source) {
    }

    public void a(DownloadConfig config) {
    }

    public void b(DownloadConfig config) {
    }
}
