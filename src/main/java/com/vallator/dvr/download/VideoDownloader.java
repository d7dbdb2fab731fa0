/*
 * Downloads one URL into a file using HTTP range requests and continues from whatever bytes the
 * file already holds. startDownload prepares the file and enqueues an OkHttp call, and
 * writeResponse streams the body into the file at the resume offset and reports progress and the
 * outcome through the DownloadCallback. Network and read errors post message 0 to a Handler, which
 * calls startDownload again after one second, up to maxRetries attempts in a row. cancel stops the
 * stream, removes any pending retry and deletes an unfinished file. The listener and URL must be
 * set before startDownload.
 */
package com.vallator.dvr.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vallator.dvr.app.DvrApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class VideoDownloader {
    private final String TAG = "DownloadUtils";
    /**
     * retryCount counts the attempts since the last successful read; once it reaches this cap, a
     * failure is reported instead of another retry.
     */
    private final int maxRetries = 10;
    private final String requestTag = "download_video_tag";
    /**
     * Byte offset where writing resumes; it grows as chunks are written and is reset to 0 for a
     * 200 reply.
     */
    private long downloadedBytes;
    private int retryCount;
    private Context context;
    private String saveDir;
    private String fileName;
    private String url;
    private DownloadCallback listener;
    private File targetFile;
    private boolean downloading;
    private int progress;
    /**
     * Holds the percent last passed to onProgress, so the listener hears only when the percent
     * changes.
     */
    private int lastProgress;
    /**
     * Message 0 is the retry signal: the error paths post it and cancel removes it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                startDownload();
            }
        }
    };
    /**
     * Changed only through setCompleted; the download code itself never sets it.
     */
    private boolean completed;
    private Call call;
    private boolean cancelled;

    public boolean isCompleted() {
        return completed;
    }

    public VideoDownloader(Context context, String saveDir, String fileName) {
        this.context = context;
        this.saveDir = saveDir;
        this.fileName = fileName;
        this.retryCount = 0;
        this.call = null;
        cancelled = false;
    }

    public void startDownload() {
        // Each start counts as an attempt, including each retry from the handler; any chunk read
        // in writeResponse resets the count to 0.
        retryCount++;
        downloading = true;
        listener.onStart();
        // Creates the directory first, because createNewFile below throws when the parent is
        // missing.
        targetFile = new File(saveDir);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        targetFile = new File(saveDir, fileName);

        if (!targetFile.exists()) {
            try {
                targetFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An existing file's length becomes the resume offset, so a partly written file is
        // continued rather than restarted.
        downloadedBytes = targetFile.length();
        // The requested range ends 524,288,000 bytes past the offset.
        long rangeLength = 1024L * 1024 * 500;

        // Files over 4 MiB (4,194,304 bytes) have their last 3072 bytes fetched and written again.
        // Example: a 5,000,000 byte file resumes at 4,996,928.
        if (downloadedBytes > 1024 * 1024 * 4) {
            downloadedBytes = downloadedBytes-3072;
        }

        // this device model gets -1 as the range end instead of a fixed window
        long rangeEnd = "D150_I6_AR_V002".equals(DvrApp.fwVersion) ? -1L : downloadedBytes + rangeLength;

        // Example: an empty file gives "bytes=0-524288000". In the -1 case it reads "bytes=N-".
        String range = "bytes=" + downloadedBytes + "-" + (rangeEnd < 0 ? "" : String.valueOf(rangeEnd));//设置下载区间
        // The Range header carries the resume offset, and Connection: close asks the server not to
        // keep the socket open after this reply.
        Request request = new Request
                .Builder()
                .url(url)
                .header("Accept-Ranges", "bytes")
                .header("Range", range)
                .header("Connection", "close")
                .get()
                .tag(requestTag)
                .build();
        // A new OkHttpClient is built for each attempt, and the call is kept so cancel can abort
        // it.
        call = new OkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "down video file error " + retryCount);
                // A cancelled download, or one that has used its last allowed attempt, reports
                // onFailure; otherwise another attempt starts after 1000 ms through message 0.
                if (cancelled || retryCount >= maxRetries) {
                    listener.onFailure();
                    downloading = false;
                } else {
                    handler.sendEmptyMessageDelayed(0, 1000L);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Log.e(TAG, "down video file onResponse");
                // Runs on OkHttp's callback thread, so the file writing and every listener call
                // made from here happen off the main thread.
                writeResponse(response, targetFile);
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Writes the body into targetFile starting at downloadedBytes and settles the outcome:
     * completion, failure, or a retry after an I/O error. The finally block closes the stream, the
     * file and the response on every path.
     */
    private void writeResponse(Response response, File targetFile) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        RandomAccessFile raf = null;
        try {
            // Mode "rw" opens the file without truncating it, so the bytes before the offset are
            // kept.
            raf = new RandomAccessFile(targetFile, "rw");
            ResponseBody body = response.body();
            // A 200 reply is the whole file, so it is written from the start.
            if (response.code() == 200) {
                downloadedBytes = 0;
            }
            long contentLength = body.contentLength();
            // This treats the body as the rest of the file. contentLength is -1 when unknown, and
            // progress then stays 0 until the end.
            long totalSize = downloadedBytes + contentLength;//总大小
            Log.i(TAG, "文件大小：" + totalSize);
            // Any other status writes nothing and is reported through onFailure.
            if (response.code() == 200 || response.code() == 206) {
                // The body overwrites the file from the offset onward; for a 200 reply the offset
                // was reset to 0 above.
                raf.seek(downloadedBytes);//设置开始写文件的位置
                is = body.byteStream();
                int len = is.read(buf);
                // Checking cancelled before each chunk lets cancel stop the loop partway through
                // the body.
                while (len != -1 && !cancelled) {
                    raf.write(buf, 0, len);
                    //下载字节计算
                    downloadedBytes += len;
                    len = is.read(buf);
                    // Example: an offset of 1,000,000 and a contentLength of 3,000,000 give a
                    // totalSize of 4,000,000; after 1,000,000 more bytes, progress is 50.
                    progress = contentLength < 0 ? 0 : (int) (downloadedBytes * 1.0f / totalSize * 100);
                    if (lastProgress != progress) {
                        Log.i(TAG, "已下载字节：" + downloadedBytes + "-----" + progress + "%");
                        listener.onProgress(progress);
                    }
                    // Each written chunk clears the retry count, so maxRetries limits consecutive
                    // failed attempts, not attempts overall.
                    retryCount = 0;
                    lastProgress = progress;
                }
                if (cancelled) {
                    listener.onFailure();
                    downloading = false;
                } else {
                    // Reaching the end of the stream counts as completion and always reports 100,
                    // even when the length was unknown; lastProgress goes back to 0.
                    progress = 100;
                    lastProgress = 0;
                    listener.onProgress(progress);
                    retryCount = 0;
                    listener.onComplete();
                }
            } else {
                listener.onFailure();
                downloading = false;
            }
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage());
            downloading = false;
        } catch (IOException e) {
            Log.e(TAG, "重新下载===>" + retryCount);
            if (cancelled || retryCount >= maxRetries) {
                listener.onFailure();
                downloading = false;
            } else {
                handler.sendEmptyMessageDelayed(0, 1000L);
            }
        } finally {
            //关闭资源
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            response.close();
        }
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The flag is set before the call is cancelled, so the callbacks that follow report failure
     * instead of scheduling a retry.
     */
    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
        // A retry already waiting would start the download again.
        handler.removeMessages(0);

        targetFile = new File(saveDir, fileName);

        // A finished download (progress 100) is kept; any shorter one is deleted, so a later start
        // begins from byte 0.
        if (progress < 100 && targetFile.exists()) {
            targetFile.delete();
        }

    }

    public void setCompleted(boolean b) {
        completed = b;
    }
}
