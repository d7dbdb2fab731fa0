package com.gyf.immersionbar;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for ImmersionBar's ImmersionBar, under the short names the app calls: j(activity)
 * starts a setting, hideBar chooses the bars to hide, i() applies it to the window (the status bar
 * hidden or shown); a(window) and c(window) hide and show the status bar at once. The colour and
 * font calls are kept as chain links only.
 */
public class ImmersionBar {
    private final Activity activity;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;

    ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar j(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    public ImmersionBar r() {
        return this;
    }

    public ImmersionBar p(int titleBarId) {
        return this;
    }

    public ImmersionBar n(boolean darkFont) {
        return this;
    }

    public ImmersionBar l(int colorRes) {
        return this;
    }

    public void i() {
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR) {
            a(activity.getWindow());
        } else {
            c(activity.getWindow());
        }
    }

    public static void a(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void c(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
