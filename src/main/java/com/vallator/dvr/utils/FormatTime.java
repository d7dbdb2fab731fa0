package com.vallator.dvr.utils;

/** A file's creation time as the playback strip shows it. */
public class FormatTime {
    public static String format(String createTime) {
        return DateUtils.formatTime(createTime);
    }
}
