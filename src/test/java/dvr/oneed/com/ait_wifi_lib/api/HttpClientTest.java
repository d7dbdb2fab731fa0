/*
 * Tests HttpClient commands against a FakeCamera whose address is saved through
 * CameraClient.saveIp before each test. Reply records a command's response or error and marks
 * completion in onAfter, and CameraFiles.await polls that mark. Tests cover a setting change with
 * readback and reset, mapping menu indexes to camera values, a refused connection, cancelling by
 * tag, the UDP format notice with the clock set, and a firmware upload. tearDown stops the camera
 * and restores the static parkingMenuKey.
 */
package dvr.oneed.com.ait_wifi_lib.api;

import static com.vallator.dvr.CameraFiles.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.vallator.dvr.fakecam.FakeCamera;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();
    private final HttpClient client = HttpClient.getInstance();
    private FakeCamera camera;

    /** Records one command's callbacks. */
    static class Reply extends StringCallback {
        String response;
        Exception error;
        boolean after;
        /**
         * Starts true and is ANDed in each callback, so a single callback off the main looper
         * leaves it false.
         */
        boolean onMain = true;

        @Override
        public void onError(Call call, Exception e) {
            error = e;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onResponse(String response) {
            this.response = response;
            onMain &= Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onAfter() {
            // Set only if a response or an error arrived first, so waiting on after waits for a
            // finished call, not just for onAfter.
            after = response != null || error != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        camera = new FakeCamera(folder.getRoot());
        camera.start();
        // Points the client at the fake camera for this test; some tests save another address to
        // reach a closed or silent socket.
        new CameraClient(context).saveIp(camera.address());
    }

    @After
    public void tearDown() {
        camera.stop();
        // parkingMenuKey is static and one test switches it to ParkingMonitor, so it is set back
        // to ParkingGuard for later tests.
        CameraClient.parkingMenuKey = "ParkingGuard";
    }

    @Test
    public void settingChangesReadsBackAndResets() throws Exception {
        Reply set = new Reply();
        // Index 3 is read back from the camera as LEVEL0, and after resetDefault the camera holds
        // LEVEL2.
        client.setGSensor(context, 3, set);
        await(() -> set.after);
        assertTrue(set.onMain);
        assertTrue(set.response.contains(CameraClient.RESPONSE_OK));

        Reply menu = new Reply();
        client.getMenuSettings(context, menu);
        await(() -> menu.after);
        // The menu reply starts with RESPONSE_SUCCESS and lists settings as key=value lines ending
        // in a newline.
        assertTrue(menu.response.startsWith(CameraClient.RESPONSE_SUCCESS));
        assertTrue(menu.response.contains("Camera.Menu.GSensor=LEVEL0\n"));

        Reply reset = new Reply();
        client.resetDefault(context, reset);
        await(() -> reset.after);
        assertEquals("LEVEL2", camera.setting("Camera.Menu.GSensor"));
    }

    @Test
    public void levelsAreSentAsTheValuesTheSettingsScreenReadsBack() throws Exception {
        // With this key, setParkGuard writes Camera.Menu.ParkingMonitor instead of the
        // ParkingGuard key.
        CameraClient.parkingMenuKey = "ParkingMonitor";
        Reply last = new Reply();
        // Only the last command has a callback, and the test relies on the earlier ones being
        // applied before its reply ends. Traced values: park 2 to HIGH, timelapse 4 to 1fps/s,
        // clip 5 to 5MIN, size 3 to 5MP, sync 0 to ON, stamp 4 to DATELOGOSPEED, time zone 26 to
        // GMTA14.
        client.setParkGuard(context, 2, null);
        client.setTimelapse(context, 4, null);
        client.setVideoClipTime(context, 5, null);
        client.setImageSize(context, 3, null);
        client.setSyncTime(context, 0, null);
        client.setRecStamp(context, 4, null);
        client.setTimeZone(context, 26, last);
        await(() -> last.after);
        assertEquals("HIGH", camera.setting("Camera.Menu.ParkingMonitor"));
        assertEquals("1fps/s", camera.setting("Camera.Menu.Timelapse"));
        assertEquals("5MIN", camera.setting("Camera.Menu.VideoClipTime"));
        assertEquals("5MP", camera.setting("Camera.Menu.ImageRes"));
        assertEquals("ON", camera.setting("Camera.Menu.SyncTime"));
        assertEquals("DATELOGOSPEED", camera.setting("Camera.Menu.RecStamp"));
        assertEquals("GMTA14", camera.setting("Camera.Menu.TimeZone"));
        assertEquals("GMTD12", HttpClient.timeZoneValue(0));
        assertEquals("GMT00", HttpClient.timeZoneValue(12));
        // Speed limit indexes 1 to 16 are km/h values ending at 200km/h, 17 to 32 are mph values
        // from 30mph to 125mph, and 0 and 33 both give OFF.
        assertEquals("OFF", HttpClient.speedLimitValue(0));
        assertEquals("200km/h", HttpClient.speedLimitValue(16));
        assertEquals("30mph", HttpClient.speedLimitValue(17));
        assertEquals("125mph", HttpClient.speedLimitValue(32));
        assertEquals("OFF", HttpClient.speedLimitValue(33));
    }

    @Test
    public void refusedConnectionReachesOnErrorThenOnAfter() throws Exception {
        // Binds a free port and closes it at once, so connecting to that port is refused; the
        // reply must end through onError on the main looper with no response.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        closed.close();
        new CameraClient(context).saveIp("127.0.0.1:" + closed.getLocalPort());
        Reply reply = new Reply();
        client.getRecordStatus(context, reply);
        await(() -> reply.after);
        assertTrue(reply.onMain);
        assertNull(reply.response);
    }

    @Test
    public void cancelTagCancelsOnlyThatTag() throws Exception {
        // This socket accepts connections but never answers, so both requests stay open until
        // cancelled; the heartbeat is tagged heartbeat and the menu request is tagged with the
        // context.
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            new CameraClient(context).saveIp("127.0.0.1:" + silent.getLocalPort());
            Reply beat = new Reply();
            Reply menu = new Reply();
            client.heartbeat(context, 1, beat);
            client.getMenuSettings(context, menu);
            // The pause lets both requests get in flight before the first cancel.
            Thread.sleep(200);
            OkHttpUtils.getInstance().cancelTag("heartbeat");
            await(() -> beat.after);
            assertNull(beat.response);
            // Cancelling the heartbeat tag must leave the menu request running, with no error yet.
            assertNull(menu.error);
            OkHttpUtils.getInstance().cancelTag(context);
            await(() -> menu.after);
            assertNull(menu.response);
        }
    }

    @Test
    public void formatSendsSdFormatUdpAndTimeSetsTheCameraClock() throws Exception {
        // The 5 s timeout makes receive fail instead of blocking forever if the camera never
        // sends.
        try (DatagramSocket app = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            app.setSoTimeout(5000);
            // The camera sends its UDP notices to this socket's port, and formatSdCard must
            // produce one containing sd_format and status=0.
            camera.setAppUdpPort(app.getLocalPort());
            client.formatSdCard(context, null);
            DatagramPacket packet = new DatagramPacket(new byte[256], 256);
            app.receive(packet);
            // Only the packet's received length is decoded, not the whole 256-byte buffer.
            String message = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
            assertTrue(message.contains("sd_format") && message.contains("status=0"));
        }
        Reply time = new Reply();
        client.setCameraTime(context, new CameraClient(context), time);
        await(() -> time.after);
        // The camera clock must be within 3 s of the phone's clock once the call finishes.
        assertTrue(Math.abs(camera.clock() - System.currentTimeMillis()) < 3000);
    }

    @Test
    public void firmwareUploadReachesTheCamera() throws Exception {
        File firmware = folder.newFile("image.tar");
        Files.write(firmware.toPath(), new byte[]{1, 2, 3, 4});
        // The lambda cannot assign locals, so an array holds its state: slot 0 marks that the
        // callback ran and slot 1 holds the success flag.
        boolean[] result = new boolean[2];
        client.uploadFile(firmware.getPath(), context, success -> {
            result[0] = true;
            result[1] = success;
        });
        await(() -> result[0]);
        assertTrue(result[1]);
        // The camera must have received the four bytes exactly as they were written.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, camera.firmware());
    }
}
