package com.vallator.dvr.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.fakecam.FakeCamera;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.zhy.http.okhttp.callback.StringCallback;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import okhttp3.Call;

/** The camera settings screen against the camera stand-in, opened with the menu text the device screen hands it. */
@RunWith(RobolectricTestRunner.class)
public class DvrSettingActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeCamera camera;

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        camera = new FakeCamera(folder.getRoot());
        camera.start();
        CameraClient.p2pGroupOwnerIp = camera.address();
    }

    @After
    public void tearDown() {
        camera.stop();
        CameraClient.p2pGroupOwnerIp = null;
    }

    /** The camera's menu text, read as the device screen reads it. */
    private String menu() throws InterruptedException {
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
        Intent intent = new Intent(app, DvrSettingActivity.class).putExtra(Constants.CacheKeys.MENU_INFO, menu());
        return Robolectric.buildActivity(DvrSettingActivity.class, intent).setup().get();
    }

    private static String text(DvrSettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shown(DvrSettingActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Taps a row and waits for its dialog (rows take one tap per 500 ms). */
    private Dialog tap(DvrSettingActivity activity, int id) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(id).performClick();
        await(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void opensWithTheCameraValuesAndRowsByFeatureFlags() throws Exception {
        DvrSettingActivity activity = open();
        assertEquals("V1.0.0", text(activity, R.id.firmware_version_tv));
        assertEquals(app.getString(R.string.dvr_set_middle), text(activity, R.id.g_sensor_tv));
        assertEquals(app.getString(R.string.xhf_1min), text(activity, R.id.video_record_time_tv));
        assertEquals("5", text(activity, R.id.sound_set_tv));
        assertTrue(shown(activity, R.id.rlQRCodeParent));
        assertTrue(shown(activity, R.id.dvr_dog_parent));
    }

    @Test
    public void onOffSettingStopsRecordingSendsTheChoiceAndFollowsTheLabel() throws Exception {
        DvrSettingActivity activity = open();
        Dialog dialog = tap(activity, R.id.dvr_sound_record_parent);
        assertTrue(camera.received().stream().anyMatch(r -> r.contains("Camera.Preview.MJPEG.status.record")));
        dialog.findViewById(R.id.sound_record_00).performClick();
        dialog.findViewById(R.id.ok_bt).performClick();
        await(() -> "OFF".equals(camera.setting("Camera.Menu.SoundRecord")));
        await(() -> app.getString(R.string.xhf_off).equals(text(activity, R.id.sound_record_tv)));
        assertEquals(app.getString(R.string.rem_modify_car_info_success), ShadowToast.getTextOfLatestToast());
    }
}
