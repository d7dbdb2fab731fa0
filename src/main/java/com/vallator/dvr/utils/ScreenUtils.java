package com.vallator.dvr.utils;

import android.content.Context;

/** Screen width for dialogs sized as a share of it. */
public class ScreenUtils {
    /** The same as DisplayUtils.getScreenWidth. */
    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }
}
