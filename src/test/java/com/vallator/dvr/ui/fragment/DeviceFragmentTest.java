/*
 * Tests linking a camera from DeviceFragment on DeviceActivity, against a FakeCamera and a
 * shadowed WifiManager. joinCameraWifi fakes the phone joining the camera's Wi-Fi.
 * addAndReturnFromWifiSettings plays the Add button, its dialog and the round trip through the
 * system Wi-Fi settings, including the lifecycle steps Android takes. assertDeviceScreenOpened
 * then checks what successful linking starts, saves and sends to the camera. The tests cover a
 * plain link, closing the screen before the camera answers, rejoining the saved camera Wi-Fi with
 * a retry dialog, and the popup list of scanned camera Wi-Fis. tearDown finishes the activity,
 * stops the camera and calls CameraFiles.forgetCamera so no link carries into the next test.
 */
package com.vallator.dvr.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.R;
import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.ui.device.DeviceActivity;
import com.vallator.dvr.ui.device.DvrSettingActivity;
import com.vallator.dvr.ui.device.UdpService;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;

/** Linking a camera from DeviceFragment, shown by the device screen while no camera is linked. */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same shadow is used by the helpers to set the connection, DHCP and scan results the app
     * reads.
     */
    private final ShadowWifiManager wifi = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
    private FakeCamera camera;
    private ActivityController<DeviceActivity> controller;
    private DeviceActivity activity;

    @Before
    public void setUp() throws Exception {
        camera = new FakeCamera(folder.getRoot());
        camera.start();
        // The port stays; the host is the Wi-Fi gateway found on linking.
        new CameraClient(app).saveIp(camera.address().replace("127.0.0.1", "localhost"));
        controller = Robolectric.buildActivity(DeviceActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        activity.finish();
        camera.stop();
        CameraFiles.forgetCamera();
    }

    private void joinCameraWifi() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("D160_CAM");
        wifi.setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        wifi.setDhcpInfo(dhcp);
    }

    /**
     * Each round advances the main looper's clock by 100 ms and sleeps 10 ms of real time, so
     * delayed main-thread tasks and the camera's background HTTP work both progress; after 1000
     * rounds the final assert fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Add, the dialog's button to the Wi-Fi settings (which cover the screen), and back from them. */
    private void addAndReturnFromWifiSettings() {
        activity.findViewById(R.id.add_new_device_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_xhf_ok).performClick();
        // The settings screen is started for a result, and that intent is used below to hand the
        // result back.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.intent.getAction());
        // The same start is also queued as a plain start; taking it off means later peeks see only
        // the screen that linking opens.
        shadowOf(activity).getNextStartedActivity();
        // Pause and stop, as when the settings screen covers this one, then restart, the result
        // and resume, the order Android follows when the user comes back.
        controller.pause().stop();
        controller.restart();
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        controller.resume();
    }

    private Intent assertDeviceScreenOpened() throws InterruptedException {
        // Linking finishes on background work, so the test waits for a started screen rather than
        // reading one at once.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent device = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), device.getComponent().getClassName());
        assertEquals("rtsp://" + camera.address() + "/liveRTSP/v3", device.getStringExtra("rtspUrl"));
        // "P160" is the product id the app saves from the camera's answer.
        assertEquals("P160", PrefsUtils.getString(app, "product_id", ""));
        assertEquals(UdpService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Linking also sets the camera's bitrate, so the test waits until the camera has received
        // that request.
        await(() -> camera.received().toString().contains("property=Camera.Menu.Bitrate&value=2500000"));
        return device;
    }

    @Test
    public void backOnTheCameraWifiSavesItAndOpensTheDeviceScreen() throws Exception {
        joinCameraWifi();
        new CameraClient(app).saveIp(camera.address());
        addAndReturnFromWifiSettings();
        // The SSID of the Wi-Fi joined is saved when the user comes back from settings.
        assertEquals("D160_CAM", PrefsUtils.getString(app, "wifi_ssid", ""));
        assertDeviceScreenOpened();
    }

    @Test
    public void leavingBeforeTheCameraAnswersDropsTheAnswer() throws Exception {
        joinCameraWifi();
        new CameraClient(app).saveIp(camera.address());
        addAndReturnFromWifiSettings();
        // One simulated second lets linking start before the activity is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.pause().stop().destroy();
        // The camera still answers and the product id is saved, but no screen may be opened for a
        // destroyed activity.
        await(() -> "P160".equals(PrefsUtils.getString(app, "product_id", "")));
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void backWithoutWifiJoinsTheSavedCameraWifiRetryingOnceThenAsking() throws Exception {
        // Linked once: the app keeps the camera's Wi-Fi name, and its settings screen keeps the
        // camera's Wi-Fi password, since changed on the camera. Then the phone leaves that Wi-Fi.
        joinCameraWifi();
        new CameraClient(app).saveIp(camera.address());
        addAndReturnFromWifiSettings();
        // Opens the device screen from the intent that linking started, as the user would reach
        // it.
        DeviceActivity device = Robolectric.buildActivity(DeviceActivity.class, assertDeviceScreenOpened()).setup().get();
        // The camera's Wi-Fi password changes, and the test waits until the FakeCamera has stored
        // it.
        HttpClient.getInstance().setCameraParam(app, "PWD", "abcdefgh", null);
        await(() -> "abcdefgh".equals(camera.setting("Camera.Menu.PWD")));
        device.findViewById(R.id.device_settings).performClick();
        await(() -> shadowOf(device).peekNextStartedActivity() != null);
        Robolectric.buildActivity(DvrSettingActivity.class, shadowOf(device).getNextStartedActivity()).setup();
        // After the device screen finishes, the loop drains all recorded service starts, so the
        // next assertDeviceScreenOpened reads the UdpService start from relinking.
        device.finish();
        while (shadowOf(app).getNextStartedService() != null) ;
        // "localhost" again, so the last assert can show that relinking rewrote the IP from the
        // gateway.
        new CameraClient(app).saveIp(camera.address().replace("127.0.0.1", "localhost"));
        // An empty WifiInfo means the phone is no longer on any Wi-Fi.
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance());
        addAndReturnFromWifiSettings();
        // Forty simulated seconds let the attempts to join the saved Wi-Fi run out, after which
        // the retry dialog is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        List<WifiConfiguration> joined = ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks();
        assertEquals(2, joined.size());
        // The second configuration carries the camera's new password in quotes, the form
        // WifiConfiguration uses for a text passphrase.
        assertEquals("\"abcdefgh\"", joined.get(1).preSharedKey);

        // With the phone now on the camera Wi-Fi, OK on the retry dialog closes it and linking
        // goes through.
        joinCameraWifi();
        retry.findViewById(R.id.ok_bt).performClick();
        assertFalse(retry.isShowing());
        assertDeviceScreenOpened();
        assertEquals(camera.address(), new CameraClient(app).getIp());
    }

    @Test
    public void popupListsTheCameraWifisAndRefreshes() throws Exception {
        // The fragment is the first one in the activity's fragment manager while no camera is
        // linked.
        DeviceFragment fragment = (DeviceFragment) activity.getSupportFragmentManager().getFragments().get(0);
        fragment.popupWindow.showAtLocation((View) activity.findViewById(R.id.device_container), 0, 0, 0);
        fragment.popupWindow.startRefresh();
        ScanResult camera1 = new ScanResult();
        camera1.SSID = "D160_A";
        ScanResult other = new ScanResult();
        other.SSID = "HomeNet";
        // The scan results are set after the refresh starts; only "D160_A" is expected in the
        // list, and "HomeNet" is filtered out.
        wifi.setScanResults(Arrays.asList(camera1, other));
        // 1600 simulated ms let the refresh's delayed read of the scan results run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        RecyclerView list = fragment.popupWindow.getContentView().findViewById(R.id.device_popup_list);
        assertEquals(1, list.getAdapter().getItemCount());
        // The single row shows the camera Wi-Fi's name.
        assertEquals("D160_A", ((TextView) list.getChildAt(0).findViewById(R.id.device_wifi_name)).getText().toString());
        fragment.popupWindow.getContentView().findViewById(R.id.device_popup_close).performClick();
        // The close button dismisses the popup.
        assertFalse(fragment.popupWindow.isShowing());
    }
}
