/*
 * Keeps the application instance and a list of live activities, filled and emptied by lifecycle
 * callbacks registered in onCreate, so exitApp can finish them all. The public static fields hold
 * app-wide connection, device, download and thumbnail state that other code reads and writes
 * directly.
 */
package com.vallator.dvr.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import dvr.oneed.com.ait_wifi_lib.bean.Device;

/**
 * The application: holds the app-wide connection and device state and the open activities, so
 * that exitApp() can close them all.
 */
public class DvrApp extends Application {
    private static DvrApp instance;
    /**
     * An activity is in here from its creation until it is destroyed.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static Device currentDevice;
    public static boolean isConnected;
    public static boolean isDeviceReady;
    public static boolean exitOnDestroy;
    /**
     * Starts true; every other flag starts false until some code sets it.
     */
    public static boolean heartbeatEnabled = true;
    public static boolean heartbeatCancelled;
    public static boolean isForeground;
    public static boolean isInSetting;
    public static boolean isDownloading;
    public static boolean isCachingThumbnail;
    public static boolean isLoadingThumbnail;
    public static boolean thumbnailLoading;
    public static boolean thumbnailTaskRunning;
    public static String deviceModel;
    public static String deviceName;
    public static String fwVersion;
    public static int deviceType;
    public static int productType;
    public static int timeStampMode;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns null only before the application's onCreate has run.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { activities.add(a); }
            @Override public void onActivityDestroyed(Activity a) { activities.remove(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
    }

    public static DvrApp getInstance() {
        return instance;
    }

    /** Closes every open activity of the app. */
    public static void exitApp() {
        // Loops over a copy so removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Emptied at once because finish only asks an activity to close; later onActivityDestroyed
        // calls find nothing to remove.
        activities.clear();
    }
}
