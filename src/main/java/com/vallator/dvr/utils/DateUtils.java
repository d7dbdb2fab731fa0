package com.vallator.dvr.utils;

/** Shows a file's creation time ("yyyy-MM-dd HH:mm:ss"); null or shorter text shows as "". */
public class DateUtils {
    /** The time of day, "HH:mm:ss": the cell sits under its date row. */
    public static String formatDate(String createTime) {
        return createTime != null && createTime.length() >= 19 ? createTime.substring(11, 19) : "";
    }

    /** Month, day and minute, "MM/dd HH:mm", for a strip of files from several days. */
    public static String formatTime(String createTime) {
        return createTime != null && createTime.length() >= 16 ? createTime.substring(5, 16).replace("-", "/") : "";
    }
}
