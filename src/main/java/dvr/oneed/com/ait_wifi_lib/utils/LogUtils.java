/*
 * Thin static wrappers over android.util.Log that send every message under one shared tag: d and
 * debug log at debug level, log and print at info, and trace at verbose.
 */
package dvr.oneed.com.ait_wifi_lib.utils;

import android.util.Log;

/** The camera link's log lines, all under one tag. */
public class LogUtils {
    private static final String TAG = "ait_wifi_lib";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void print(String msg) {
        Log.i(TAG, msg);
    }

    public static void trace(String msg) {
        Log.v(TAG, msg);
    }
}
