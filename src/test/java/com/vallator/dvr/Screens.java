package com.vallator.dvr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/** Test helpers: clicking as a user does, and printing what a screen shows. */
public final class Screens {
    private Screens() {
    }

    /**
     * Clicks the view, then runs the main looper's due work. ButterKnife's click listeners ignore
     * further clicks until the looper has run, across activities (and tests).
     */
    public static void click(Activity activity, int viewId) {
        clicksOn();
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns ButterKnife's click guard back on: a test that ends before the looper runs its posted
     * re-enable leaves it off for the tests after it.
     */
    public static void clicksOn() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Prints the screen's visible texts and loaded pages, in layout order. */
    public static Activity show(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ":");
        describe(activity.getWindow().getDecorView(), out);
        System.out.println(out);
        return activity;
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof WebView) {
            out.append(" [page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append(']');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
