/*
 * Gives outside code a way to obtain a downloader and to call the package-private static download;
 * both methods only delegate.
 */
package app.download;

import android.content.Context;

public class DownloaderFactory {
    public static BaseDownloader createDownloader(Context context) {
        // The application context is passed so the downloader never holds on to a short-lived
        // Activity context.
        return new NativeDownloader(context.getApplicationContext());
    }

    public static int download(String url, String filePath, String fileName, int flag) {
        return BaseDownloader.download(url, filePath, fileName, flag);
    }
}
