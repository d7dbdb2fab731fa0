package com.vallator.dvr.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.R;
import com.vallator.dvr.Screens;
import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.ui.device.DeviceActivity;
import com.vallator.dvr.ui.device.GuideAddDeviceActivity;
import com.vallator.dvr.ui.device.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;

/** The device tab and the add-device guide it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeCamera camera;

    @Before
    public void setUp() throws Exception {
        camera = new FakeCamera(folder.getRoot());
        camera.start();
        new CameraClient(app).saveIp(camera.address());
    }

    @After
    public void tearDown() {
        camera.stop();
    }

    /** The home screen, its permissions held and GPS on, showing the device tab. */
    private HomeActivity showTab() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void panelsFollowTheCameraWifiAndOpenGuideAndDeviceScreen() throws Exception {
        HomeActivity activity = showTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_add_device).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_connected).getVisibility());
        Screens.click(activity, R.id.tv_add_device);
        assertEquals(GuideAddDeviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PrefsUtils.put(app, "wifi_ssid", "\"D160_CAM\"");
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("D160_CAM");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
        idle(500);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_add_device).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_connected).getVisibility());
        assertEquals("D160_CAM", ((TextView) activity.findViewById(R.id.tv_wifi_name)).getText().toString());
        CameraFiles.await(() -> camera.received().toString().contains("Camera.Menu.DeviceID")
                && camera.received().toString().contains("Camera.Menu.*"));
        Screens.click(activity, R.id.tv_device);
        assertEquals(DeviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideNextTurnsToWifiPageThenOpensWifiSettingsAndCloses() throws Exception {
        GuideAddDeviceActivity guide = Robolectric.buildActivity(GuideAddDeviceActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.mViewPager);
        TextView next = (TextView) guide.findViewById(R.id.tv_next);
        assertEquals(guide.getString(R.string.xhf_guide_installation), ((TextView) pager.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        Screens.click(guide, R.id.tv_next);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(guide.getString(R.string.xhf_connect_WIFI), next.getText().toString());
        assertEquals(guide.getString(R.string.xhf_guide_connect_WIFI3), ((TextView) pager.getChildAt(1).findViewById(R.id.tv3)).getText().toString());
        Screens.click(guide, R.id.tv_next);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        assertTrue(guide.isFinishing());
    }
}
