/*
 * Tests LocationWifiTipDialog hosted by AuthenticationActivity. setTipType shows the dialog by
 * itself and picks both the message and what the agree button opens. With type 0 the choice
 * depends on location permission: without it, agree opens this app's details settings; once fine
 * and coarse location are granted, agree opens location settings. Type 2 opens WiFi settings and
 * stays open unless setDismissOnWifi(true) was called; disagree closes either type.
 */
package com.vallator.dvr.ui.widget.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.activity.AuthenticationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationWifiTipDialogTest {
    private Activity activity;
    private LocationWifiTipDialog dialog;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(AuthenticationActivity.class);
        dialog = new LocationWifiTipDialog(activity);
    }

    @Test
    public void locationTipWithoutPermissionOpensTheAppDetails() {
        dialog.setTipType(0);
        // No show() call is made, so setTipType must display the dialog itself.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.dvr_wifi_no_location_permission), text(R.id.supperTextView));
        dialog.findViewById(R.id.tv_agree).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        // The data URI is package: plus this app's package name, so settings opens on this app's
        // page.
        assertEquals("package:" + activity.getPackageName(), started.getDataString());
    }

    @Test
    public void locationTipWithPermissionOpensLocationSettings() {
        // Both location permissions are granted, which switches the type 0 text and the agree
        // target.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        dialog.setTipType(0);
        assertEquals(activity.getString(R.string.dvr_wifi_no_location), text(R.id.supperTextView));
        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiTipOpensWifiSettingsAndClosesOnlyWhenAsked() {
        dialog.setTipType(2);
        assertEquals(activity.getString(R.string.dvr_wifi_error), text(R.id.supperTextView));
        dialog.findViewById(R.id.tv_agree).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // Without the flag, agree leaves the dialog open after sending the user to WiFi settings.
        assertTrue(dialog.isShowing());
        dialog.setDismissOnWifi(true);
        // With setDismissOnWifi(true), the same tap also dismisses the dialog.
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void disagreeCloses() {
        dialog.setTipType(2);
        dialog.findViewById(R.id.tv_disagree).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Reads text from the dialog's own views, not from the host activity.
     */
    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
