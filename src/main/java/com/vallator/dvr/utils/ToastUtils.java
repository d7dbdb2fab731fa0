package com.vallator.dvr.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages: one toast at a time, a new one replaces the one showing. */
public class ToastUtils {
    private static Toast toast;

    public static void showToast(Context context, String text, int duration) {
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }

    /** The same call as showToast, under the name some screens use. */
    public static void show(Context context, String text, int duration) {
        showToast(context, text, duration);
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
