/*
 * Robolectric tests of HomeActivity: tab clicks switch the ViewPager page, and a chain of
 * permission requests starts at launch. The answer helper resolves each pending request as the
 * system would, by feeding a result back to the activity. Each test builds its own activity and
 * shares nothing.
 */
package com.vallator.dvr.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.widget.CanSetiingScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Each tab shows its own page, and only that one; the Device tab opens selected as a tap selects it. */
    @Test
    public void tabsSwitchPages() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The label is the second child of the device tab; its colour is read at start to compare
        // with the colour after the device tab is tapped last.
        TextView deviceLabel = (TextView) ((ViewGroup) activity.findViewById(R.id.ll_device)).getChildAt(1);
        int startColour = deviceLabel.getCurrentTextColor();
        CanSetiingScrollViewPager pager = activity.findViewById(R.id.mViewPager);
        int[] tabs = {R.id.ll_local_file, R.id.ll_about, R.id.ll_device};
        // Local files is page 1, About is page 2, Device is page 0. Each page must hold its own
        // view.
        int[] pages = {1, 2, 0};
        int[] pageViews = {R.id.mRecyclerView, R.id.ll_setting_, R.id.rl_add_device};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(pages[i], pager.getCurrentItem());
            assertNotNull(shownPage(pager).findViewById(pageViews[i]));
        }
        assertEquals(deviceLabel.getCurrentTextColor(), startColour);
    }

    /** Storage refused: the app's settings page opens. */
    @Test
    public void storageRefusalOpensAppSettings() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A refused storage request opens the app's details settings for package com.vallator.dvr.
        answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.vallator.dvr", settings.getDataString());
    }

    /** Storage granted, then location is asked for; granted with GPS off, location settings open. */
    @Test
    public void locationFollowsStorageAndGpsOffOpensLocationSettings() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the activity is built, so the check that follows the location
        // grant sees it off.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Each grant is made before its answer, so later permission checks agree with the result
        // delivered. The location request only appears once storage is answered.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        answer(activity, Manifest.permission.ACCESS_COARSE_LOCATION, PackageManager.PERMISSION_GRANTED);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    /** Answers the pending permission request (whose first permission must be firstPermission) as the system does. */
    private static void answer(HomeActivity activity, String firstPermission, int result) {
        // A pending permission request appears as the next started activity; its names extra lists
        // what was asked.
        Intent request = shadowOf(activity).getNextStartedActivity();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(firstPermission, names[0]);
        int[] results = new int[names.length];
        // Every asked permission gets the same result, delivered through receiveResult as the
        // system's reply.
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    private static View shownPage(ViewGroup pager) {
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                // Fails if more than one page child is visible; otherwise returns the single
                // visible one.
                assertNull(shown);
                shown = pager.getChildAt(i);
            }
        }
        return shown;
    }
}
