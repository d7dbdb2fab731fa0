/*
 * Drives the settings list screen end to end against a FakeCamera. setUp starts the camera on a
 * temporary folder, saves its address and joins its Wi-Fi. It then sets a device ID naming product
 * P170 and goes from the device screen through DvrSettingActivity, which passes on to the list
 * screen with the P170 settings asset. The tests read rows by position, tap them to open their
 * dialogs, and poll the camera's stored settings until each change arrives. tearDown stops the
 * camera and forgets it, so the next test's setup starts from nothing.
 */
package com.vallator.dvr.ui.activity;

import static com.vallator.dvr.CameraFiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.ui.device.DeviceActivity;
import com.vallator.dvr.ui.device.DvrSettingActivity;
import com.vallator.dvr.ui.widget.Dialog.AgreementDialog;
import com.vallator.dvr.utils.AppUtils;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;

/** The settings list screen (a list from the app's assets plus the fixed rows) against the camera stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DvrSettingByXMLActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeCamera camera;
    private RecyclerView list;


    @Before
    public void setUp() throws Exception {
        // The camera serves files and settings from the temporary folder, which the rule deletes
        // after each test.
        camera = new FakeCamera(folder.getRoot());
        camera.start();
        // Saving the camera's address lets the app's client reach it.
        new CameraClient(app).saveIp(camera.address());
        CameraFiles.joinWifi(app);
        // A camera whose product has a settings list in the app's assets, linked on the home
        // screen: the device screen's settings button leads to the list screen.
        HttpClient.getInstance().setCameraParam(app, "DeviceID", "FAKECAM:D170:HW10:P170:SN0002", null);
        // setCameraParam runs off the test thread, so the wait until the camera holds the new ID
        // keeps the device screen from opening on the old product.
        await(() -> camera.setting("Camera.Menu.DeviceID").contains("P170"));
        DeviceActivity deviceActivity = CameraFiles.openDevice(app);
        deviceActivity.findViewById(R.id.device_settings).performClick();
        // The settings button may start its activity only after work off the main thread, so the
        // start is awaited and not read at once.
        await(() -> shadowOf(deviceActivity).peekNextStartedActivity() != null);
        Intent start = shadowOf(deviceActivity).getNextStartedActivity();
        // The product in the device ID, P170, picks the settings asset path that is passed along
        // in the intent.
        assertEquals("settings/P170.xml", start.getStringExtra(Constants.CacheKeys.SETTING_CONFIG));
        DvrSettingActivity settings = Robolectric.buildActivity(DvrSettingActivity.class, start).setup().get();
        // DvrSettingActivity only forwards: once setup ends it is already finishing and has
        // started the list screen, whose intent is checked next.
        assertTrue(settings.isFinishing());
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DvrSettingByXMLActivity.class.getName(), intent.getComponent().getClassName());
        list = Robolectric.buildActivity(DvrSettingByXMLActivity.class, intent).setup().get().findViewById(R.id.mRecyclerView);
    }

    @After
    public void tearDown() {
        camera.stop();
        CameraFiles.forgetCamera();
    }

    /**
     * Rows are looked up by child position, which matches the adapter position only while all nine
     * rows are laid out at once.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * The previous dialog is remembered so that the wait ends only once a new one is showing; the
     * tap goes to the row's dvr_parent view.
     */
    private Dialog tap(int row) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        list.getChildAt(row).findViewById(R.id.dvr_parent).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listedRowsShowTheCameraValuesAndSendTheChoice() throws Exception {
        // Row order used by both tests: 0 resolution, 1 G-sensor choice, 2 volume, 3 reset, 4
        // Wi-Fi key, 5 format, 6 a version text, 7 app version, 8 agreement.
        assertEquals(9, list.getChildCount());
        assertEquals("Resolution", text(0, R.id.tv_title));
        assertEquals("1080P 30fps", text(0, R.id.tv_selected_title));
        assertEquals("Middle", text(1, R.id.tv_selected_title));
        assertEquals(app.getString(2131690167), text(3, R.id.tv_title));
        assertEquals("V1.0.0", text(6, R.id.tv_selected_title));
        assertEquals(AppUtils.getVersionName(app), text(7, R.id.tv_selected_title));

        Dialog options = tap(1);
        RadioGroup group = options.findViewById(R.id.mRadioGroup);
        assertEquals(4, group.getChildCount());
        // Each radio tag joins the value sent to the camera and its label with "@@@@"; the option
        // for the camera's current LEVEL2 starts checked.
        assertEquals(group.findViewWithTag("LEVEL2@@@@Middle").getId(), group.getCheckedRadioButtonId());
        group.findViewWithTag("LEVEL4@@@@High").performClick();
        options.findViewById(R.id.ok_bt).performClick();
        // After OK, both the camera's stored value and the row's label change, and each is awaited
        // because the request and the refresh run off the main thread.
        await(() -> "LEVEL4".equals(camera.setting("Camera.Menu.GSensor")));
        await(() -> "High".equals(text(1, R.id.tv_selected_title)));

        SeekBar volume = list.getChildAt(2).findViewById(R.id.mSeekBar);
        assertEquals(5, volume.getProgress());
        assertEquals(10, volume.getMax());
        // After setProgress, the listener's release callback is called by hand, as a finished drag
        // would call it, so that the row sends 8 to the camera.
        volume.setProgress(8);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        await(() -> "8".equals(camera.setting("Camera.Menu.Volume")));
        assertEquals(app.getString(R.string.rem_modify_car_info_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fixedRowsResetFormatSetTheWifiKeyAndShowTheAgreement() throws Exception {
        // Moves the G-sensor off LEVEL2 first, so the reset row's effect shows up as a change
        // back; the wait confirms the camera now holds LEVEL0.
        HttpClient.getInstance().setGSensor(app, 3, null);
        await(() -> "LEVEL0".equals(camera.setting("Camera.Menu.GSensor")));
        // Confirming in the reset row's dialog restores LEVEL2, the value the camera held when the
        // first test read row 1.
        tap(3).findViewById(R.id.tv_confirm).performClick();
        await(() -> "LEVEL2".equals(camera.setting("Camera.Menu.GSensor")));

        tap(5).findViewById(R.id.tv_confirm).performClick();
        // The format result is visible only as a toast, so the wait polls the latest toast text.
        await(() -> app.getString(R.string.dvr_format_sdcard_ok).equals(ShadowToast.getTextOfLatestToast()));

        Dialog key = tap(4);
        ((EditText) key.findViewById(R.id.wifi_new_passcode_et)).setText("abcdefgh");
        ((EditText) key.findViewById(R.id.wifi_new_passcode_again_et)).setText("abcdefgh");
        // Both passcode fields hold the same eight-character key before the confirm; the camera
        // must then receive a Wi-Fi restart command and store the new password.
        key.findViewById(R.id.connect_device_bt).performClick();
        // camera.received holds the raw requests, so the restart command is found by substring.
        await(() -> camera.received().stream().anyMatch(r -> r.contains("Camera.Menu.WifiRestart")));
        assertEquals("abcdefgh", camera.setting("Camera.Menu.PWD"));

        // The last row's dialog must be an AgreementDialog and not just any Dialog.
        assertTrue(tap(8) instanceof AgreementDialog);
    }
}
