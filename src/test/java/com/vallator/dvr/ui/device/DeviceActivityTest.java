/*
 * Tests the device screen against a FakeCamera whose address is saved through CameraClient before
 * each test. open starts the screen with the gateway, SSID, IP and RTSP extras that it reads. The
 * tests cover live RTSP playback that pauses with the screen, the files and settings buttons, and
 * the camera's Connection setting moving between ENTER and EXIT. They also cover HeartService
 * beating every two seconds until the screen is destroyed, and DvrInitService setting the camera
 * clock. tearDown stops the camera and calls CameraFiles.forgetCamera so the next test starts
 * without it.
 */
package com.vallator.dvr.ui.device;

import static com.vallator.dvr.CameraFiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.fakecam.FakeCamera;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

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
import org.robolectric.android.controller.ServiceController;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;

/** The device screen, the heartbeat and the time sync it starts, against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeviceActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeCamera camera;


    @Before
    public void setUp() throws Exception {
        camera = new FakeCamera(folder.getRoot());
        camera.start();
        // Stores the camera's address so that requests from the app reach this camera.
        new CameraClient(app).saveIp(camera.address());
    }

    @After
    public void tearDown() {
        camera.stop();
        CameraFiles.forgetCamera();
    }

    /** Started as DeviceFragment starts it once the camera answered. */
    private ActivityController<DeviceActivity> open() {
        Intent intent = new Intent(app, DeviceActivity.class)
                .putExtra("gateway", "127.0.0.1").putExtra("wifi_ssid", "D160_CAM").putExtra("ip", "127.0.0.1")
                .putExtra("rtspUrl", "rtsp://" + camera.address() + "/liveRTSP/v3");
        return Robolectric.buildActivity(DeviceActivity.class, intent).setup();
    }

    private String connection() {
        return camera.setting("Camera.Menu.Connection");
    }

    @Test
    public void showsLiveViewAndOpensFilesAndSettingsWithMenuInfo() throws Exception {
        ActivityController<DeviceActivity> controller = open();
        DeviceActivity activity = controller.get();
        assertEquals("rtsp://" + camera.address() + "/liveRTSP/v3", activity.livePlayer.getUrl());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, activity.livePlayer.getCurrentState());
        // The Connection setting reads ENTER while the screen is in front.
        await(() -> "ENTER".equals(connection()));

        activity.findViewById(R.id.device_files).performClick();
        Intent files = shadowOf(activity).getNextStartedActivity();
        assertEquals(DvrFileBrowserActivity.class.getName(), files.getComponent().getClassName());
        // Leaving for the file browser pauses the live player, and resume plays it again.
        controller.pause();
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, activity.livePlayer.getCurrentState());
        controller.resume();

        activity.findViewById(R.id.device_settings).performClick();
        // The settings screen starts only after a delay, so the test waits for it. Its intent
        // carries the camera's menu reply, including the FWversion line, under MENU_INFO.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(DvrSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getStringExtra(Constants.CacheKeys.MENU_INFO).contains("Camera.Menu.FWversion=FAKECAM"));
        // Pausing for the settings screen must not end the connection. The 300 ms sleep gives any
        // EXIT request time to arrive before ENTER is checked.
        controller.pause().resume();
        Thread.sleep(300);
        assertEquals("ENTER", connection());

        // Leaving for anything else ends the camera's connection.
        controller.pause();
        await(() -> "EXIT".equals(connection()));
    }

    @Test
    public void heartbeatEveryTwoSecondsUntilTheScreenClosesThenDeviceDropped() throws Exception {
        ActivityController<DeviceActivity> controller = open();
        // The screen starts HeartService first and sets currentDevice from the wifi_ssid extra.
        Intent heart = shadowOf(app).getNextStartedService();
        assertEquals(HeartService.class.getName(), heart.getComponent().getClassName());
        assertEquals("D160_CAM", DvrApp.currentDevice.ssid);
        long start = System.currentTimeMillis();
        // Robolectric does not run a started service by itself, so the test builds it from the
        // same intent and delivers a start command with flags 0 and start id 1.
        ServiceController<HeartService> service = Robolectric.buildService(HeartService.class, heart).create().startCommand(0, 1);
        await(() -> camera.heartbeats() == 2);
        // Two beats arriving no sooner than 1900 ms after the start fit a two-second interval,
        // with 100 ms allowed for timer slack.
        assertTrue(System.currentTimeMillis() - start >= 1900);

        controller.pause().stop().destroy();
        // Destroying the screen stops HeartService, destroying the service clears currentDevice,
        // and no beats follow.
        assertEquals(HeartService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertNull(DvrApp.currentDevice);
        int beats = camera.heartbeats();
        // 2200 ms is longer than one interval, so a beat still scheduled would show up as a higher
        // count.
        Thread.sleep(2200);
        assertEquals(beats, camera.heartbeats());
    }

    @Test
    public void timeSyncSetsTheCameraClockOnce() throws Exception {
        // First sets the camera clock more than a day into the past, so that a later sync can be
        // seen.
        HttpClient.getInstance().setCameraParam(app, "TimeSettings", "20200101000000", null);
        await(() -> camera.clock() < System.currentTimeMillis() - 86400000L);
        open();
        // The first started service is HeartService and is skipped; the second is DvrInitService.
        shadowOf(app).getNextStartedService();
        Intent init = shadowOf(app).getNextStartedService();
        assertEquals(DvrInitService.class.getName(), init.getComponent().getClassName());
        // Calls onHandleIntent directly, so the sync runs on the test thread.
        Robolectric.buildService(DvrInitService.class, init).create().get().onHandleIntent(init);
        await(() -> Math.abs(camera.clock() - System.currentTimeMillis()) < 3000);
        // Two TimeSettings requests in all, the test's own and the service's, so the sync sends
        // exactly one.
        assertEquals(2, camera.received().stream().filter(r -> r.contains("TimeSettings")).count());
    }
}
