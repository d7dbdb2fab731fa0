/*
 * Tests HomeActivity's device tab against a FakeCamera whose address is saved as the camera IP.
 * One test hands a Wi-Fi Direct group report to the fragment's p2p channel and then closes the
 * home screen. It passes as long as running the pending main-looper work throws nothing. The other
 * follows a fresh install through the add-device guide and the system Wi-Fi settings, then joins
 * the camera Wi-Fi with CameraFiles.joinWifi. Home must then show the connected state, finish the
 * camera handshake and open DeviceActivity with live view, fill DvrApp's device state and start
 * UdpService. tearDown forgets the camera and clears the static p2p group-owner IP, so neither
 * carries into the next test.
 */
package com.vallator.dvr.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.R;
import com.vallator.dvr.Screens;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.ui.device.DeviceActivity;
import com.vallator.dvr.ui.device.GuideAddDeviceActivity;
import com.vallator.dvr.ui.device.HomeActivity;
import com.vallator.dvr.ui.device.UdpService;

import java.net.InetAddress;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;

/** The device tab, the add-device guide it opens and the device screen it links. */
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
        CameraFiles.forgetCamera();
        CameraClient.p2pGroupOwnerIp = null;
    }

    /** The camera's Wi-Fi Direct group is reported just after the home screen closed. */
    @Test
    public void aWifiDirectReportAfterTheHomeScreenClosedIsDropped() throws Exception {
        ActivityController<HomeActivity> home = CameraFiles.home(app).pause().resume();
        HomeDeviceFragment fragment = (HomeDeviceFragment) home.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeDeviceFragment).findFirst().get();
        WifiP2pInfo group = new WifiP2pInfo();
        group.groupFormed = true;
        group.groupOwnerAddress = InetAddress.getByName("192.168.10.1");
        // The fragment's private "p2pChannel" is read by reflection so the shadow can report a
        // formed group on that channel.
        shadowOf((WifiP2pManager) app.getSystemService(Context.WIFI_P2P_SERVICE))
                .setConnectionInfo(ReflectionHelpers.getField(fragment, "p2pChannel"), group);
        // The screen is destroyed with the report possibly still pending; two simulated seconds
        // then run whatever was queued.
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void freshInstallLinksTheCameraThroughTheGuideAndOpensTheDeviceScreen() throws Exception {
        ActivityController<HomeActivity> home = CameraFiles.home(app);
        HomeActivity activity = home.get();
        // Before linking, the add-device view shows and the connected view is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_add_device).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_connected).getVisibility());
        Screens.click(activity, R.id.tv_add_device);
        Intent guideIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideAddDeviceActivity.class.getName(), guideIntent.getComponent().getClassName());
        // Home is paused while the guide covers it, and resumed after the Wi-Fi settings.
        home.pause();
        GuideAddDeviceActivity guide = Robolectric.buildActivity(GuideAddDeviceActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.mViewPager);
        TextView next = (TextView) guide.findViewById(R.id.tv_next);
        // Page 0 of the guide shows the installation text.
        assertEquals(guide.getString(R.string.xhf_guide_installation), ((TextView) pager.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        Screens.click(guide, R.id.tv_next);
        // The first Next moves to page 1 and relabels the button to connect to Wi-Fi.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(guide.getString(R.string.xhf_connect_WIFI), next.getText().toString());
        assertEquals(guide.getString(R.string.xhf_guide_connect_WIFI3), ((TextView) pager.getChildAt(1).findViewById(R.id.tv3)).getText().toString());
        // The second Next opens the system Wi-Fi settings and finishes the guide.
        Screens.click(guide, R.id.tv_next);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        assertTrue(guide.isFinishing());

        // In the system's Wi-Fi settings the phone joins the camera's Wi-Fi; then back on Home.
        CameraFiles.joinWifi(app);
        // Resuming Home makes it read the Wi-Fi just joined and switch to the connected view with
        // that Wi-Fi's name.
        home.resume();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_add_device).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_connected).getVisibility());
        assertEquals(CameraFiles.WIFI, ((TextView) activity.findViewById(R.id.tv_wifi_name)).getText().toString());
        // Waits until the camera's product id is saved and the camera has received the
        // "Camera.Menu.*" request.
        CameraFiles.await(() -> "P160".equals(PrefsUtils.getString(app, "product_id", ""))
                && camera.received().toString().contains("Camera.Menu.*"));
        Screens.click(activity, R.id.tv_device);
        Intent device = shadowOf(activity).getNextStartedActivity();
        DeviceActivity deviceActivity = Robolectric.buildActivity(DeviceActivity.class, device).setup().get();
        // The device screen opens on its live view.
        assertEquals(View.VISIBLE, deviceActivity.findViewById(R.id.device_live_layout).getVisibility());
        assertEquals("D160", DvrApp.deviceModel);
        assertTrue(DvrApp.isDeviceReady);
        assertEquals(CameraFiles.WIFI, DvrApp.currentDevice.ssid);
        // All started services are searched because others may have been started before
        // UdpService.
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(s -> s.getComponent().getClassName().equals(UdpService.class.getName())));
    }
}
