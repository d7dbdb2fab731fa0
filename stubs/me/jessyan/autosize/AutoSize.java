package me.jessyan.autosize;

import android.app.Activity;

/** Stand-in for AndroidAutoSize's AutoSize: the density scaling of AutoSizeCompat applied to an activity. */
public class AutoSize {
    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        AutoSizeCompat.autoConvertDensity(activity.getResources(), sizeInDp, isBaseOnWidth);
    }
}
