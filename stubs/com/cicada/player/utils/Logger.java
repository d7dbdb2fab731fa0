// Stand-in for the player engine's Logger: passes debug lines to android.util.Log.
package com.cicada.player.utils;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
