package com.vallator.dvr.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** Sizes and clears the app's cache folders (thumbnails, the image cache). */
public class CacheUtils {
    private static final CacheUtils INSTANCE = new CacheUtils();

    public static CacheUtils getInstance() {
        return INSTANCE;
    }

    /** Bytes of all files under folder; 0 when it does not exist. */
    public static long getFolderSize(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return folder.isFile() ? folder.length() : 0;
        }
        long size = 0;
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    /** e.g. 0 gives "0.0KB", 1024000 gives "1000.0KB", 2097152 gives "2.0MB". */
    public static String formatSize(long size) {
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fMB", mb);
        }
        return String.format(Locale.US, "%.1fGB", mb / 1024);
    }

    /** Deletes everything under path, and the folder itself when deleteRoot is true. */
    public void clearDirectory(String path, boolean deleteRoot) {
        delete(new File(path), deleteRoot);
    }

    /** Empties the app's internal and external cache folders (the image cache lives there). */
    public void clearAll(Context context) {
        delete(context.getCacheDir(), false);
        if (context.getExternalCacheDir() != null) {
            delete(context.getExternalCacheDir(), false);
        }
    }

    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
