package com.lcodecore.tkrefreshlayout.i;

import android.content.Context;

/** Stand-in for tkrefreshlayout's density helper: dp and sp to pixels, and the screen width. */
public class a {
    /** dp to pixels, rounded. */
    public static int b(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** sp to pixels, rounded. */
    public static int f(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** The screen width in pixels. */
    public static int b(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
