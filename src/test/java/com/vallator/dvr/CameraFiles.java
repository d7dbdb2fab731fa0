package com.vallator.dvr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.ui.device.DeviceActivity;
import com.vallator.dvr.ui.device.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;

/** The camera stand-in on 127.0.0.1 serving two days of recordings, a photo and thumbnails; the app's camera address points at it. */
public class CameraFiles {
    public static final String FRONT = "20261216103000F.MP4";
    public static final String REAR = "20261216103000R.MP4";
    public static final String OLDER = "20261215080000F.MP4";
    public static final String SOS = "20261216110000F.MP4";
    public static final String PHOTO = "IMG20261216.JPG";
    /** The camera's Wi-Fi, named for its model as the camera names it. */
    public static final String WIFI = "D160_NewCam";

    public static FakeCamera start(Context context, File root) throws Exception {
        file(root, "Normal/" + FRONT, "2026-12-16 10:30:00", 3000);
        file(root, "Normal/" + REAR, "2026-12-16 10:29:00", 2000);
        file(root, "Normal/" + OLDER, "2026-12-15 08:00:00", 1000);
        file(root, "Emergency/" + SOS, "2026-12-16 11:00:00", 1500);
        for (String name : new String[]{"Photo/" + PHOTO, "Thumb/20261216103000F.JPG", "Thumb/20261216103000R.JPG"}) {
            File file = new File(root, name);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse("2026-12-14 09:00:00").getTime());
        }
        FakeCamera camera = new FakeCamera(root);
        camera.start();
        new CameraClient(context).saveIp(camera.address());
        return camera;
    }

    /** A file of size bytes (byte i is i % 251) with the given time. */
    public static File file(File root, String name, String time, int size) throws Exception {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i % 251);
        }
        Files.write(file.toPath(), data);
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime());
        return file;
    }

    /** Runs the main looper until done holds (5 s at most). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public static long count(FakeCamera camera, String request) {
        return camera.received().stream().filter(r -> r.contains(request)).count();
    }

    /** The phone joins the camera's Wi-Fi, as the system reports it: the connection info and the sticky broadcast. */
    public static void joinWifi(Context context) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(WIFI);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        context.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
    }

    /** The home screen, its permissions held and GPS on, showing the device tab. */
    public static ActivityController<HomeActivity> home(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /**
     * Back on the home screen on the camera's Wi-Fi (as after the add-device guide), waits for the
     * camera's device info, then taps the device: the device screen.
     */
    public static DeviceActivity openDevice(Application app) throws InterruptedException {
        ActivityController<HomeActivity> home = home(app).pause();
        joinWifi(app);
        home.resume();
        await(() -> !PrefsUtils.getString(app, "product_id", "").isEmpty());
        Screens.click(home.get(), R.id.tv_device);
        return Robolectric.buildActivity(DeviceActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    /** Clears the app-wide camera state a linked camera leaves, which outlives a test. */
    public static void forgetCamera() {
        DvrApp.deviceModel = null;
        DvrApp.deviceName = null;
        DvrApp.isDeviceReady = false;
        DvrApp.currentDevice = null;
        DvrApp.isConnected = false;
    }
}
