package com.vallator.dvr.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vallator.dvr.R;

/**
 * What a camera screen does when the phone is not, or no longer, on the camera's Wi-Fi.
 */
public class WifiUtils {

    /**
     * Tells the user the camera is not connected and closes the camera screen.
     */
    public static void handleDisconnected(Context context) {
        Toast.makeText(context, context.getString(R.string.set_wifi_disconnected), Toast.LENGTH_SHORT).show();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * After the camera's Wi-Fi was reset: unless the phone is connected again, the link is gone.
     */
    public static void handleWifiReset(Context context, boolean connected) {
        if (!connected) {
            handleDisconnected(context);
        }
    }
}
