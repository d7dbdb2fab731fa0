/*
 * Checks that UdpService passes the camera's UDP messages to its static listener only while it is
 * enabled. setUp starts a FakeCamera on a temporary folder and points the camera's app UDP port at
 * UdpService.PORT. It then saves the camera's address as the camera IP and starts the service. The
 * test asks the camera to format its SD card through HttpClient, which makes the camera send a UDP
 * message, and counts what the listener got. tearDown destroys the service, stops the camera and
 * clears the static listener, so later tests receive nothing.
 */
package com.vallator.dvr.ui.device;

import static com.vallator.dvr.CameraFiles.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vallator.dvr.fakecam.FakeCamera;

import java.util.ArrayList;
import java.util.List;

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

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;

/** The camera's UDP messages reach the listener set on UdpService while it is enabled. */
@RunWith(RobolectricTestRunner.class)
public class UdpServiceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private FakeCamera camera;
    private ServiceController<UdpService> service;

    @Before
    public void setUp() throws Exception {
        camera = new FakeCamera(folder.getRoot());
        camera.start();
        // The camera sends its UDP messages to this port, the one UdpService listens on.
        camera.setAppUdpPort(UdpService.PORT);
        new CameraClient(app).saveIp(camera.address());
        service = Robolectric.buildService(UdpService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        service.destroy();
        camera.stop();
        UdpService.setListener(null);
    }

    /** Formats, waits until the camera took the command and then a little more for its message. */
    private void formatAndWait() throws InterruptedException {
        // received() keeps every request the camera has seen, so the format requests already there
        // are counted and the wait below looks for a new one.
        long formats = camera.received().stream().filter(r -> r.contains("SD0")).count();
        HttpClient.getInstance().formatSdCard(app, null);
        await(() -> camera.received().stream().filter(r -> r.contains("SD0")).count() > formats);
        // About a second of main-looper idling with real sleeps lets the UDP message arrive and
        // any main-thread work it causes run; the disabled case below relies on this fixed wait,
        // because no message is expected for await to see.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void formatMessageReachesTheListenerOnlyWhileEnabled() throws Exception {
        List<String> messages = new ArrayList<>();
        UdpService.setListener(messages::add);
        formatAndWait();
        // Exactly one message: the format status sent by the camera.
        await(() -> messages.size() == 1);
        assertTrue(messages.get(0).contains("sd_format") && messages.get(0).contains("status=0"));

        // Disabled, the service must drop the message from the second format.
        UdpService.setEnabled(false);
        formatAndWait();
        // Still one, so the second format's message never reached the listener.
        assertEquals(1, messages.size());
    }
}
