package com.vallator.dvr.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.vallator.dvr.R;

/**
 * App version check. The app has no update server, so the installed version is the latest one.
 */
public class VersionChecker {
    private final Context context;

    public VersionChecker(Context context) {
        this.context = context;
    }

    /**
     * With showLatest set, tells the user the installed version is the latest.
     */
    public void checkVersion(boolean showLatest) {
        if (!showLatest) {
            return;
        }
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the running app is always installed
        }
        Toast.makeText(context, context.getString(R.string.set_version_latest, version), Toast.LENGTH_SHORT).show();
    }
}
