/*
 * Opens HomeActivity, switches to the About tab with its bottom entry, and checks that the
 * settings and about rows start AppSettingActivity and AboutActivity.
 */
package com.vallator.dvr.ui.fragment;

import static com.vallator.dvr.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.activity.AboutActivity;
import com.vallator.dvr.ui.activity.AppSettingActivity;
import com.vallator.dvr.ui.device.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAboutFragmentTest {

    /** The About tab's rows open the app settings and the about screen. */
    @Test
    public void rowsOpenSettingsAndAbout() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.ll_about);
        // Drops any starts left from switching tabs, so each read below sees only the row's own
        // start.
        shadowOf(home).clearNextStartedActivities();

        click(home, R.id.ll_setting_);
        assertEquals(AppSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.ll_about_);
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
