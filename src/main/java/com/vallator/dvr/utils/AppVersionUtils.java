package com.vallator.dvr.utils;

import android.os.Build;

/** The phone's brand, model and Android version, for the log. */
public class AppVersionUtils {
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
