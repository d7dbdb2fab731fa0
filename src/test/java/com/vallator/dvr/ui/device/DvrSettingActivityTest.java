/*
 * Robolectric tests drive DvrSettingActivity against a FakeCamera HTTP server, which is rebuilt
 * for every test on a fresh temporary folder. setUp starts the camera, saves its address as the
 * camera IP and joins Wi-Fi, so each HttpClient call lands on it. tearDown stops it and clears the
 * static group-owner IP and the remembered camera, so no test leaks into the next. Each test opens
 * the screen with open(), then taps rows, answers dialogs and checks two things: what the camera
 * recorded, and the labels and toasts the screen shows. Camera calls finish asynchronously, so
 * checks poll with await instead of asserting at once.
 */
package com.vallator.dvr.ui.device;

import static com.vallator.dvr.CameraFiles.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.service.DownloadFirmwareService;
import com.vallator.dvr.ui.activity.QRCodeActivity;
import com.vallator.dvr.ui.widget.Dialog.AgreementDialog;
import com.vallator.dvr.ui.widget.Dialog.UpgradeTipDialog;
import com.vallator.dvr.utils.AppUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The camera settings screen against the camera stand-in, opened with the menu text the device screen hands it. */
@RunWith(RobolectricTestRunner.class)
public class DvrSettingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rebuilt in each setUp; helpers read its stored settings and its log of received request
     * lines.
     */
    private FakeCamera camera;


    @Before
    public void setUp() throws Exception {
        camera = new FakeCamera(folder.getRoot());
        camera.start();
        // The saved address is where HttpClient sends requests. set() relies on this when it waits
        // for the camera to record each value.
        new CameraClient(app).saveIp(camera.address());
        CameraFiles.joinWifi(app);
    }

    @After
    public void tearDown() {
        camera.stop();
        // formatWithoutAReplyEndsAfterSixtySeconds points this static field at a silent socket, so
        // it must be reset or later tests would inherit that address.
        CameraClient.p2pGroupOwnerIp = null;
        CameraFiles.forgetCamera();
    }

    /** The camera's menu text, read as the device screen reads it. */
    private String menu() throws InterruptedException {
        // A one-slot array lets the anonymous callback hand the reply back, since a captured local
        // must be effectively final. onError does nothing, so only a successful response ends the
        // wait below.
        String[] reply = new String[1];
        HttpClient.getInstance().getMenuSettings(app, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                reply[0] = response;
            }
        });
        await(() -> reply[0] != null);
        return reply[0];
    }

    private DvrSettingActivity open() throws InterruptedException {
        // The menu text is fetched fresh each time, so set() calls made before open() show up on
        // the screen. setup() runs create, start and resume, so the screen is already visible and
        // talking to the camera when it is returned.
        Intent intent = new Intent(app, DvrSettingActivity.class).putExtra(Constants.CacheKeys.MENU_INFO, menu());
        return Robolectric.buildActivity(DvrSettingActivity.class, intent).setup().get();
    }

    private static String text(DvrSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown; GONE and INVISIBLE both read as hidden.
     */
    private static boolean shown(DvrSettingActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a row (rows take one tap per 500 ms) and waits for the dialog it shows. */
    private static Dialog tap(DvrSettingActivity activity, int id) throws InterruptedException {
        // Sleeps just past the 500 ms guard, so a second tap in the same test is not swallowed.
        Thread.sleep(510);
        // The earlier dialog and whether it was showing are recorded because the latest dialog may
        // still be open, or the same instance may be shown again.
        Dialog before = ShadowDialog.getLatestDialog();
        boolean wasShowing = before != null && before.isShowing();
        activity.findViewById(id).performClick();
        // Waits for a showing dialog that is either new or was hidden before the tap. Example: if
        // dialog A was still open, only a different dialog ends the wait; if A had been dismissed,
        // A shown again counts.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (ShadowDialog.getLatestDialog() != before || !wasShowing));
        return ShadowDialog.getLatestDialog();
    }

    private static boolean checked(Dialog dialog, int id) {
        // The cast covers both radio buttons and check boxes, since both are CompoundButtons.
        return ((CompoundButton) dialog.findViewById(id)).isChecked();
    }

    private void set(String key, String value) throws InterruptedException {
        // No callback is given, so completion is judged from the camera's side. For example,
        // set("Volume", "") waits until camera.setting("Camera.Menu.Volume") equals "".
        HttpClient.getInstance().setCameraParam(app, key, value, null);
        await(() -> value.equals(camera.setting("Camera.Menu." + key)));
    }

    private boolean received(String request) {
        // This is a substring match over every logged request, so a partial query such as
        // "property=Camera.Menu.WifiRestart" matches. Any earlier matching request also counts.
        return camera.received().stream().anyMatch(r -> r.contains(request));
    }

    private static String toast() {
        // Only the most recent toast is visible here; an earlier toast is overwritten by a later
        // one.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void opensWithTheCameraValuesAndRowsByFeatureFlags() throws Exception {
        DvrSettingActivity activity = open();
        // These expected values are the camera's defaults, read through the menu text handed to
        // the screen.
        assertEquals("V1.0.0", text(activity, R.id.firmware_version_tv));
        assertEquals(app.getString(R.string.dvr_set_middle), text(activity, R.id.g_sensor_tv));
        assertEquals(app.getString(R.string.xhf_1min), text(activity, R.id.video_record_time_tv));
        assertEquals("1080P 30fps", text(activity, R.id.video_resolution_tv));
        assertEquals("5", text(activity, R.id.sound_set_tv));
        assertTrue(shown(activity, R.id.dvr_speed_unit_parent) && shown(activity, R.id.dvr_video_ratio_parent));
        assertTrue(shown(activity, R.id.rlQRCodeParent) && shown(activity, R.id.dvr_dog_parent));
        assertFalse(shown(activity, R.id.firmware_upgrade_parent));
        // Opening the screen alone makes the camera report recording Standby and settings ENTER.
        await(() -> "Standby".equals(camera.setting("Camera.Preview.MJPEG.status.record")));
        await(() -> "ENTER".equals(camera.setting("Camera.Menu.Setting")));
    }

    /** Flags: index 1 GPS, 2-3 model, 4 time-lapse, 8 park guard, 24 e-dog; values map to levels and labels (an empty volume to 5). */
    @Test
    public void firmwareFlagsAndMenuValuesGiveRowsLevelsAndLabels() throws Exception {
        set("FWversion", "CAM:V2.1$0006000020000000000000000");
        set("SpeedLimitAlert", "150km/h");
        set("TimeZone", "GMTD10");
        set("ParkingGuard", "LEVEL4");
        set("Volume", "");
        // Every set() finishes before open(), so the menu text the screen receives already holds
        // the changed firmware flags and values.
        DvrSettingActivity activity = open();
        assertEquals("V2.1", text(activity, R.id.firmware_version_tv));
        assertFalse(shown(activity, R.id.dvr_speed_unit_parent));
        assertFalse(shown(activity, R.id.dvr_point_add_delete_parent));
        assertFalse(shown(activity, R.id.dvr_video_ratio_parent));
        assertFalse(shown(activity, R.id.dvr_time_lapse_parent));
        assertFalse(shown(activity, R.id.dvr_set_park_guard_parent));
        assertTrue(shown(activity, R.id.dvr_set_collide_parent));
        assertFalse(shown(activity, R.id.dvr_dog_parent));
        assertEquals(app.getString(R.string.speed_limit_alert_km_150), text(activity, R.id.dvr_speed_limit_alert_tv));
        assertEquals(app.getString(R.string.glm_10_sub), text(activity, R.id.dvr_speed_time_zone_tv));
        assertEquals(app.getString(R.string.dvr_set_high), text(activity, R.id.park_guard_tv));
        assertEquals("5", text(activity, R.id.sound_set_tv));
        // The 150km/h value shows as option kmh_11; the next test picks kmh_12 and the camera then
        // stores 160km/h.
        assertTrue(checked(tap(activity, R.id.dvr_speed_limit_alert_parent), R.id.speed_limit_alert_kmh_11));
    }

    /** The stand-in's firmware has time-stamp flag 1 (index 7): the dialog offers Off and On, with the camera's On checked. */
    @Test
    public void timeStampChoicesFollowTheFirmwareFlag() throws Exception {
        set("RecStamp", "ON");
        Dialog dialog = tap(open(), R.id.dvr_time_stamp_parent);
        assertTrue(dialog.findViewById(R.id.time_stamp_00).isShown() && dialog.findViewById(R.id.time_stamp_03).isShown());
        // isShown is false for hidden options, so only options 00 and 03 are offered.
        assertFalse(dialog.findViewById(R.id.time_stamp_01).isShown() || dialog.findViewById(R.id.time_stamp_02).isShown());
        assertTrue(checked(dialog, R.id.time_stamp_03));
    }

    @Test
    public void wifiReconnectWhileShownEntersSettingsAgain() throws Exception {
        open();
        // Waits for the ENTER sent at open, so the baseline count includes it.
        await(() -> received("property=Camera.Menu.Setting&value=ENTER"));
        long before = camera.received().stream().filter(r -> r.contains("Setting&value=ENTER")).count();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is made a connected Wi-Fi network before the connectivity broadcast.
        // The wait needs the ENTER count to become exactly one higher.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> camera.received().stream().filter(r -> r.contains("Setting&value=ENTER")).count() == before + 1);
    }

    @Test
    public void onOffSettingSendsTheChoiceAndFollowsTheLabel() throws Exception {
        DvrSettingActivity activity = open();
        await(() -> "Standby".equals(camera.setting("Camera.Preview.MJPEG.status.record")));
        // Sets the camera's recording status to Recording with a direct request, outside the app.
        // The next assertion shows that opening the row's dialog returns the camera to Standby
        // before the dialog appears.
        new OkHttpClient().newCall(new Request.Builder().url("http://" + camera.address()
                + "/cgi-bin/Config.cgi?action=set&property=Camera.Preview.MJPEG.status.record&value=Recording").build()).execute().close();
        Dialog dialog = tap(activity, R.id.dvr_sound_record_parent);
        assertEquals("Standby", camera.setting("Camera.Preview.MJPEG.status.record"));
        // The camera's current value opens as option 01; choosing 00 sends OFF and relabels the
        // row Off.
        assertTrue(checked(dialog, R.id.sound_record_01));
        dialog.findViewById(R.id.sound_record_00).performClick();
        dialog.findViewById(R.id.ok_bt).performClick();
        await(() -> "OFF".equals(camera.setting("Camera.Menu.SoundRecord")));
        await(() -> app.getString(R.string.xhf_off).equals(text(activity, R.id.sound_record_tv)));
        assertEquals(app.getString(R.string.rem_modify_car_info_success), toast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void levelSettingSendsTheCameraValueOfTheChosenLevel() throws Exception {
        DvrSettingActivity activity = open();
        Dialog dialog = tap(activity, R.id.dvr_set_collide_parent);
        // Option 02 matches the default middle G-sensor level. Option 01 is sent as LEVEL4 and
        // labelled high.
        assertTrue(checked(dialog, R.id.protect_02));
        dialog.findViewById(R.id.protect_01).performClick();
        dialog.findViewById(R.id.ok_bt).performClick();
        await(() -> "LEVEL4".equals(camera.setting("Camera.Menu.GSensor")));
        await(() -> app.getString(R.string.dvr_set_high).equals(text(activity, R.id.g_sensor_tv)));

        dialog = tap(activity, R.id.dvr_speed_limit_alert_parent);
        dialog.findViewById(R.id.speed_limit_alert_kmh_12).performClick();
        dialog.findViewById(R.id.ok_bt).performClick();
        await(() -> "160km/h".equals(camera.setting("Camera.Menu.SpeedLimitAlert")));
        await(() -> app.getString(R.string.speed_limit_alert_km_160).equals(text(activity, R.id.dvr_speed_limit_alert_tv)));

        // Pressing OK on the photo size dialog without changing anything still closes it.
        dialog = tap(activity, R.id.dvr_photo_size_parent);
        dialog.findViewById(R.id.ok_bt).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void resolutionMirrorFlipAndSpeedCameraPoints() throws Exception {
        set("RearStarus", "ON");
        DvrSettingActivity activity = open();
        Dialog dialog = tap(activity, R.id.dvr_video_ratio_parent);
        RadioGroup group = dialog.findViewById(R.id.ratio_rg_);
        assertEquals(4, group.getChildCount());
        // 2160P30 is refused with the xhf_reception toast, and the camera keeps 1080P30. 1440P30
        // below is accepted and shown as "2K 1440P 30fps".
        group.findViewWithTag("2160P30").performClick();
        dialog.findViewById(R.id.ok_bt).performClick();
        await(() -> app.getString(R.string.xhf_reception).equals(toast()));
        assertEquals("1080P30", camera.setting("Camera.Menu.VideoRes"));

        dialog = tap(activity, R.id.dvr_video_ratio_parent);
        dialog.findViewById(R.id.ratio_rg_).findViewWithTag("1440P30").performClick();
        dialog.findViewById(R.id.ok_bt).performClick();
        await(() -> "2K 1440P 30fps".equals(text(activity, R.id.video_resolution_tv)));
        assertEquals("1440P30", camera.setting("Camera.Menu.VideoRes"));

        dialog = tap(activity, R.id.dvrMirrorFlip);
        // Both mirror options start unchecked. Left-right alone is sent as "01".
        assertFalse(checked(dialog, R.id.mFlipLeftRight) || checked(dialog, R.id.mUpsideDown));
        dialog.findViewById(R.id.mFlipLeftRight).performClick();
        dialog.findViewById(R.id.ok_bt).performClick();
        await(() -> "01".equals(camera.setting("Camera.Menu.MirrorFlip")));
        await(() -> app.getString(R.string.xhf_lr).equals(text(activity, R.id.tvMirrorFlip)));

        int[] points = {R.id.add_delete_point_00, R.id.add_delete_point_01, R.id.add_delete_point_02};
        String[] sent = {"PosSetting_Add", "PosSetting_DelLast", "PosSetting_DelAll"};
        // Each pass taps the row afresh, because OK closes the dialog. The index pairs each option
        // with the request name it must send.
        for (int i = 0; i < 3; i++) {
            dialog = tap(activity, R.id.dvr_point_add_delete_parent);
            dialog.findViewById(points[i]).performClick();
            dialog.findViewById(R.id.ok_bt).performClick();
            // The request is copied into a fresh local each pass, because the lambda cannot
            // capture the changing loop index.
            String request = "property=Camera.Menu." + sent[i];
            await(() -> received(request));
        }
    }

    @Test
    public void formatSdCardConfirmsShowsProgressAndReportsTheResult() throws Exception {
        // Starts the UDP service so the camera's format result reaches the activity. setAppUdpPort
        // tells the camera which port to send it to.
        ServiceController<UdpService> udp = Robolectric.buildService(UdpService.class).create().startCommand(0, 1);
        camera.setAppUdpPort(UdpService.PORT);
        try {
            DvrSettingActivity activity = open();
            Dialog confirm = tap(activity, R.id.dvr_format_sdcard_parent);
            assertEquals(app.getString(R.string.dvr_format_sd_really), ((TextView) confirm.findViewById(R.id.message_title)).getText().toString());
            confirm.findViewById(R.id.ok_bt).performClick();
            // The progress dialog is the latest dialog straight after confirming.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            await(() -> received("property=Camera.Menu.SD0&value=FORMAT"));
            await(() -> app.getString(R.string.dvr_format_sdcard_ok).equals(toast()));
            // Message 1 is the 60-second format time-out shown in the next test. After a reply it
            // is no longer pending.
            assertFalse(activity.uiHandler.hasMessages(1));

            // The stand-in's own message no longer comes in after this one.
            UdpService.setListener(null);
            // Idling before and after the hand-fed status runs all posted work, so the toast read
            // below comes from status=1.
            shadowOf(Looper.getMainLooper()).idle();
            activity.onStreamStatus("sd_format\nstatus=1\n");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.dvr_format_sdcard_fail), toast());
        } finally {
            // The service is destroyed and the static listener cleared even on failure, so later
            // tests receive no UDP messages.
            udp.destroy();
            UdpService.setListener(null);
        }
    }

    @Test
    public void formatWithoutAReplyEndsAfterSixtySeconds() throws Exception {
        DvrSettingActivity activity = open();
        Dialog confirm = tap(activity, R.id.dvr_format_sdcard_parent);
        // Port 0 takes any free loopback port, and the socket never accepts. Pointing
        // p2pGroupOwnerIp at it leaves the format request without an answer; try-with-resources
        // closes it.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            CameraClient.p2pGroupOwnerIp = "127.0.0.1:" + silent.getLocalPort();
            confirm.findViewById(R.id.ok_bt).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // The main looper's clock moves 59 s while message 1 is still pending. One more second
            // removes it and closes the progress dialog, so the time-out is 60 s from confirming.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            assertTrue(activity.uiHandler.hasMessages(1));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(activity.uiHandler.hasMessages(1));
            assertFalse(progress.isShowing());
        }
    }

    @Test
    public void resetReturnsTheCameraToItsDefaults() throws Exception {
        set("GSensor", "LEVEL0");
        DvrSettingActivity activity = open();
        Dialog confirm = tap(activity, R.id.dvr_return_default_parent);
        assertEquals(app.getString(R.string.xhf_return_default_dialog), ((TextView) confirm.findViewById(R.id.message_title)).getText().toString());
        confirm.findViewById(R.id.ok_bt).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        await(() -> "LEVEL2".equals(camera.setting("Camera.Menu.GSensor")));
        await(() -> !progress.isShowing());
    }

    @Test
    public void wifiPasswordIsCheckedSetSavedAndTheCameraReconnects() throws Exception {
        DvrSettingActivity activity = open();
        Dialog dialog = tap(activity, R.id.dvr_reset_wifi_password_parent);
        EditText old = dialog.findViewById(R.id.wifi_pwd_et);
        EditText fresh = dialog.findViewById(R.id.wifi_new_passcode_et);
        EditText again = dialog.findViewById(R.id.wifi_new_passcode_again_et);
        // A wrong old password is refused first. Then the right old password with the
        // three-character "abc" is refused, and the dialog stays open.
        old.setText("87654321");
        fresh.setText("abcdefgh");
        again.setText("abcdefgh");
        dialog.findViewById(R.id.connect_device_bt).performClick();
        assertEquals(app.getString(R.string.xhf_pwd_error), toast());
        old.setText("12345678");
        fresh.setText("abc");
        dialog.findViewById(R.id.connect_device_bt).performClick();
        assertEquals(app.getString(R.string.xhf_pwd_error), toast());
        assertTrue(dialog.isShowing());

        fresh.setText("abcdefgh");
        dialog.findViewById(R.id.connect_device_bt).performClick();
        // Accepting the password sends WifiRestart, stores PWD on the camera and saves wifi_pwd in
        // the preferences.
        await(() -> received("property=Camera.Menu.WifiRestart"));
        assertEquals("abcdefgh", camera.setting("Camera.Menu.PWD"));
        assertEquals("abcdefgh", PrefsUtils.getString(app, "wifi_pwd", ""));
        assertEquals(app.getString(R.string.xhf_reset_wifi_ok), toast());
    }

    @Test
    public void tenTapsRevealTheUpdateAndADownloadedImageIsPushedToTheCamera() throws Exception {
        byte[] image = "firmware image".getBytes();
        // Written into the folder the camera serves, so the camera can return these bytes at
        // /image.tar.
        Files.write(new File(folder.getRoot(), "image.tar").toPath(), image);
        // Opened from the device screen of a camera linked on the home screen.
        DeviceActivity device = CameraFiles.openDevice(app);
        device.findViewById(R.id.device_settings).performClick();
        await(() -> shadowOf(device).peekNextStartedActivity() != null);
        DvrSettingActivity activity = Robolectric.buildActivity(DvrSettingActivity.class, shadowOf(device).getNextStartedActivity()).setup().get();
        // The row is checked before each tap, so it must appear on the tenth tap and not earlier.
        for (int i = 0; i < 10; i++) {
            assertFalse(shown(activity, R.id.firmware_upgrade_parent));
            activity.findViewById(R.id.dvr_firmware_version_parent).performClick();
        }
        assertTrue(shown(activity, R.id.firmware_upgrade_parent));
        // Storage permissions are granted beforehand, so the update row goes straight to the
        // address dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Dialog urlDialog = tap(activity, R.id.firmware_upgrade_parent);
        ((EditText) urlDialog.findViewById(R.id.edit)).setText("https://example.org/image.tar");
        urlDialog.findViewById(R.id.tv_confirm).performClick();
        Intent download = shadowOf(activity).getNextStartedService();
        // Other services may be started first; they are skipped until the download service's
        // intent turns up.
        while (!download.getComponent().getClassName().equals(DownloadFirmwareService.class.getName())) {
            download = shadowOf(activity).getNextStartedService();
        }
        assertEquals("https://example.org/image.tar", download.getStringExtra("url"));

        // The stand-in camera serves plain http, so the service fetches the same image from it.
        download.putExtra("url", "http://" + camera.address() + "/image.tar");
        // The service is started by hand with the edited intent, because Robolectric does not run
        // started services itself.
        Robolectric.buildService(DownloadFirmwareService.class, download).create().startCommand(0, 1);
        await(() -> ShadowDialog.getLatestDialog() instanceof UpgradeTipDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        await(() -> camera.firmware() != null);
        assertArrayEquals(image, camera.firmware());
        await(() -> received("property=Camera.Menu.FWUpdate&value=1"));
        // The image is 14 bytes ("firmware image"), so the camera must also have received
        // value=v10000:14.
        assertTrue(received("property=Camera.Menu.FWUpdate&value=v10000:" + image.length));
        await(() -> app.getString(R.string.xhf_fw_update_start).equals(toast()));
        // The download dialog shows the same start message as the toast.
        assertEquals(app.getString(R.string.xhf_fw_update_start),
                ((TextView) activity.downloadDialog.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void imeiIccidRowOpensBothCodesAndTheCameraImage() throws Exception {
        DvrSettingActivity activity = open();
        // No dialog follows this tap, so tap() cannot be used; only the 500 ms guard sleep is
        // kept.
        Thread.sleep(510);
        activity.findViewById(R.id.rlQRCodeParent).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("860000000000001", intent.getStringExtra("imei"));
        assertEquals("8986000000000000001", intent.getStringExtra("iccid"));
        // The IMEI and ICCID extras are turned back into QR images here; decoding them proves each
        // image round-trips to its text.
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        assertEquals("860000000000001", decode(qr.findViewById(R.id.iv_miei_code)));
        assertEquals("8986000000000000001", decode(qr.findViewById(R.id.iv_iccid_code)));
        // The camera image loads asynchronously, from the request for QR_small_routine.bmp checked
        // below.
        await(() -> ((ImageView) qr.findViewById(R.id.iv_qr)).getDrawable() != null);
        assertTrue(received("GET /QR_small_routine.bmp"));
    }

    private static String decode(ImageView view) throws Exception {
        // The drawable must be a BitmapDrawable. Its ARGB pixels are read row by row, with stride
        // equal to the width.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // QRCodeReader throws when it finds no code, so an unreadable image fails the test rather
        // than returning text.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void appVersionShowsAndTheAgreementRowOpensTheAgreement() throws Exception {
        DvrSettingActivity activity = open();
        // The version label must match AppUtils.getVersionName for the running app.
        assertEquals(AppUtils.getVersionName(app), text(activity, R.id.app_version_tv2));
        Dialog dialog = tap(activity, R.id.app_agreement);
        assertTrue(dialog instanceof AgreementDialog);
    }
}
