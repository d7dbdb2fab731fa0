package com.vallator.dvr.utils;

import android.content.Context;

import com.vallator.dvr.app.DvrApp;

import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;

/** Sets the app-wide camera state from the product info saved when the camera answered. */
public class CameraUtils {
    /** "product_info" is "maker:model:hardware:product:serial"; the model names the camera. */
    public static void init(Context context) {
        String[] info = PrefsUtils.getString(context, "product_info", "").trim().split(":");
        if (info.length == 5) {
            DvrApp.deviceModel = info[1];
            DvrApp.deviceName = info[1];
        }
        DvrApp.isDeviceReady = true;
    }
}
