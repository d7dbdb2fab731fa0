package dvr.oneed.com.ait_wifi_lib.file;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.DateItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;

/** Lists the camera files saved on the phone and groups them by day. */
public class LocalFileManager {
    private static LocalFileManager instance;

    public static synchronized LocalFileManager getInstance() {
        if (instance == null) {
            instance = new LocalFileManager();
        }
        return instance;
    }

    /** The visible files in dir; empty when dir does not exist. */
    public List<File> listFiles(String dir) {
        List<File> files = new ArrayList<>();
        File[] entries = new File(dir).listFiles();
        if (entries != null) {
            for (File entry : entries) {
                if (entry.isFile() && !entry.getName().startsWith(".")) {
                    files.add(entry);
                }
            }
        }
        return files;
    }

    /**
     * Adds the files to out as file rows, sorted by order (null: newest first), each day's files
     * after a date row for that day.
     */
    public void scanFiles(List<File> files, Comparator<? super FileBrowser> order, List<BrowserItem> out) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        List<FileBrowser> browsers = new ArrayList<>();
        for (File file : files) {
            FileBrowser browser = new FileBrowser();
            browser.filePath = file.getAbsolutePath();
            browser.fileName = file.getName();
            browser.mLocalPath = browser.filePath;
            browser.downLoadStatus = 1;
            browser.createTime = format.format(new Date(file.lastModified()));
            browser.sSize = formatSize(file.length());
            browsers.add(browser);
        }
        browsers.sort(order);
        addByDay(browsers, out);
    }

    /** Adds the sorted files to out, each day's files after a date row for that day. */
    public static void addByDay(List<FileBrowser> files, List<BrowserItem> out) {
        String day = null;
        for (FileBrowser file : files) {
            String date = file.createTime.substring(0, 10);
            if (!date.equals(day)) {
                day = date;
                out.add(new DateItem(date));
            }
            out.add(file);
        }
    }

    /** A size as "12.3KB" below 1 MB, else "4.5MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }
}
