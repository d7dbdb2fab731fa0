/*
 * Tests the permission gate, which shows one row for each unmet requirement: storage permission,
 * location permission and GPS turned on. setUp turns GPS off, so each test starts with all three
 * rows visible. rows encodes the three visibilities as a V/G string. The first test meets the
 * requirements step by step, showing that the rows are rechecked on resume and on a
 * provider-change broadcast, and that Home starts and the gate finishes once all pass. The second
 * covers the authorization and exit buttons.
 */
package com.vallator.dvr.ui.activity;

import static com.vallator.dvr.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.device.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS off makes the GPS row due from the start of each test.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    /** A row per missing check, rechecked on resume and on provider changes; all passing opens Home. */
    @Test
    public void rowsFollowTheChecksAndHomeOpensWhenAllPass() {
        ActivityController<PermissionActivity> controller = Robolectric.buildActivity(PermissionActivity.class).setup();
        PermissionActivity activity = controller.get();
        assertEquals("VVV", rows(activity));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Pause and resume trigger the recheck; only the storage row hides, giving "GVV".
        controller.pause().resume();
        assertEquals("GVV", rows(activity));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Here the final recheck comes from the provider-change broadcast rather than a resume,
        // and idling delivers it on the main looper.
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Once every check passes, the gate starts Home and finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authorizationOpensHomeAndExitLeaves() {
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        // Authorization opens Home even though nothing has been granted in this test.
        click(activity, R.id.tv_authorization);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        click(activity, R.id.tv_exit);
        // Exit starts no other screen and only finishes the gate.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    /** V or G for the storage, location and GPS rows. */
    private static String rows(PermissionActivity activity) {
        StringBuilder s = new StringBuilder();
        // The storage, location, GPS order fixes which letter stands for which row.
        for (int id : new int[] {R.id.ll_sd_card, R.id.ll_phone_location, R.id.ll_open_gps}) {
            s.append(activity.findViewById(id).getVisibility() == View.VISIBLE ? 'V' : 'G');
        }
        return s.toString();
    }
}
