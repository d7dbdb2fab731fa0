package com.vallator.dvr.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/** Paths and files on the phone, and what a camera file's name tells. */
public class FileUtils {
    /** The text after the last "/", or the whole path when it has none. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return isFileExist(path) && new File(path).delete();
    }

    /** Whether path names a file on the phone. */
    public static boolean checkPath(String path) {
        return isFileExist(path) && new File(path).isFile();
    }

    /**
     * Whether the file is one lens of a multi-lens recording: its name carries a lens mark, F, M or
     * R just before the extension, or a channel CH1..CH3 / CH01..CH03.
     */
    public static boolean isMultiCameraFile(String path) {
        String name = getFileName(path).toUpperCase(Locale.US);
        return name.matches(".*[FMR]\\.[A-Z0-9]+") || name.matches(".*CH0?[123].*");
    }
}
