package me.jessyan.autosize;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Stand-in for AndroidAutoSize's AutoSizeCompat: scales the density so a design width (in dp) fills the screen. */
public class AutoSizeCompat {
    /** Design width used when a screen names none. */
    static final float GLOBAL_DESIGN_WIDTH = 360;

    public static void autoConvertDensityOfGlobal(Resources resources) {
        autoConvertDensity(resources, GLOBAL_DESIGN_WIDTH, true);
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = (isBaseOnWidth ? dm.widthPixels : dm.heightPixels) / sizeInDp;
        dm.scaledDensity = dm.scaledDensity / dm.density * density;
        dm.density = density;
        dm.densityDpi = (int) (density * 160);
    }
}
