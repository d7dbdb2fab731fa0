package com.vallator.dvr;

import static com.vallator.dvr.Screens.click;
import static com.vallator.dvr.Screens.show;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.ui.activity.AgreementActivity;
import com.vallator.dvr.ui.activity.SplashActivity;
import com.vallator.dvr.ui.device.DeviceActivity;
import com.vallator.dvr.ui.device.HomeActivity;
import com.vallator.dvr.utils.SpUtils;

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

import java.time.Duration;

import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;

/**
 * The app's start: runs the launcher activity and follows the flow a fresh install takes
 * (countdown, agreement, Agree, home, the phone on the camera's Wi-Fi, the device tab's connected
 * panel, the device screen), printing what each screen shows. The camera stand-in is
 * started first on 127.0.0.1, and the app's saved camera address points at it.
 * Run alone: mvn -B -q test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FakeCamera camera;

    @Before
    public void startCamera() throws Exception {
        camera = CameraFiles.start(RuntimeEnvironment.getApplication(), folder.getRoot());
        System.out.println("== camera stand-in at " + camera.address());
    }

    @After
    public void stopCamera() {
        camera.stop();
        CameraFiles.forgetCamera();
    }

    @Test
    public void freshInstallGoesThroughAgreementAndHomeToTheCamera() throws Exception {
        Activity splash = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(3500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());

        Activity agreement = show(Robolectric.buildActivity(AgreementActivity.class, next).setup().get());
        click(agreement, R.id.tv_agree);
        assertEquals(1, SpUtils.get(agreement, "show_agreement_key", 0));
        next = shadowOf(agreement).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        show(home.get());

        // The phone joins the camera's Wi-Fi (the guide sends the user to the system's Wi-Fi settings).
        home.pause();
        CameraFiles.joinWifi(home.get());
        home.resume();
        CameraFiles.await(() -> !PrefsUtils.getString(home.get(), "product_id", "").isEmpty());
        show(home.get());
        click(home.get(), R.id.tv_device);
        next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), next.getComponent().getClassName());
        show(Robolectric.buildActivity(DeviceActivity.class, next).setup().get());
    }
}
