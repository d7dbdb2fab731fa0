/*
 * Tests where the splash screen routes on launches after the first, with the agreement already
 * shown and the first-open flag cleared in SpUtils. It goes to Home only when both storage
 * permissions, both location permissions and GPS are all in place, and to PermissionActivity
 * otherwise. Each call to tapCountdown launches a fresh splash, taps the countdown and returns the
 * class it started.
 */
package com.vallator.dvr.ui.activity;

import static com.vallator.dvr.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.device.HomeActivity;
import com.vallator.dvr.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Opens after the first go Home only with storage, location and GPS, else the permission gate. */
    @Test
    public void laterOpensGoHomeOnlyWithPermissionsAndGps() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.put(app, "show_agreement_key", 1);
        SpUtils.put(app, "key_is_first_open_app", false);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Coarse location alone is not enough; the missing fine location sends the launch to the
        // gate.
        assertEquals(PermissionActivity.class.getName(), tapCountdown());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Adding fine location completes the set, so the launch goes to Home.
        assertEquals(HomeActivity.class.getName(), tapCountdown());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Turning GPS off alone sends the launch back to the gate even with every permission
        // granted.
        assertEquals(PermissionActivity.class.getName(), tapCountdown());
    }

    /** A tap routes at once; the countdown's end then routes no second time. */
    private String tapCountdown() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash, R.id.countDownView);
        String started = shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
        // Five seconds of looper time are taken as enough for the countdown to end. The null check
        // then shows that the tap's route is not started again.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
        return started;
    }
}
