/*
 * Checks resumable downloads from the camera through DownloadManager. Each test seeds the phone
 * file with a prefix and starts a download of the camera's front video into the same folder.
 * Callback events are gathered in a list until a completion or failure arrives. The cases are
 * resuming after bytes already on the phone, a run with DvrApp.fwVersion set, a file missing on
 * the camera, and cancellation. After each test the FakeCamera is stopped and the static firmware
 * version is cleared.
 */
package com.vallator.dvr.download;

import static com.vallator.dvr.CameraFiles.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.fakecam.FakeCamera;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FakeCamera camera;
    /**
     * Callbacks arrive on the downloader's thread while the test thread polls the list in await,
     * so a CopyOnWriteArrayList lets both read and add without locking.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        camera = CameraFiles.start(RuntimeEnvironment.getApplication(), folder.getRoot());
    }

    @After
    public void tearDown() {
        camera.stop();
        // fwVersion is static, app-wide state; leaving it set would carry this test's setting into
        // the tests that run after it.
        DvrApp.fwVersion = null;
    }

    /** Downloads the camera's front video into a phone folder already holding prefix, and returns what it holds after. */
    private byte[] download(byte[] prefix) throws Exception {
        start(prefix);
        // The wait accepts either final event, so a failed download ends the wait instead of
        // hanging it; the phone file is read whatever the outcome.
        await(() -> events.contains("complete") || events.contains("failure"));
        return Files.readAllBytes(phoneFile().toPath());
    }

    private File phoneFile() {
        return new File(folder.getRoot(), "phone/" + CameraFiles.FRONT);
    }

    /** Starts downloading the camera's front video into a phone folder already holding prefix. */
    private VideoDownloader start(byte[] prefix) throws Exception {
        // TemporaryFolder.newFolder throws if "phone" already exists, so start can run only once
        // per test.
        File dir = folder.newFolder("phone");
        // The prefix goes under the same name the download targets, so the downloader finds those
        // bytes already there. An empty prefix still creates the file.
        Files.write(new File(dir, CameraFiles.FRONT).toPath(), prefix);
        return DownloadManager.getInstance(RuntimeEnvironment.getApplication()).download(
                "http://" + camera.address() + "/Normal/" + CameraFiles.FRONT, dir.getPath(), CameraFiles.FRONT,
                new DownloadCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onProgress(int progress) {
                        events.add(String.valueOf(progress));
                    }

                    @Override
                    public void onFailure() {
                        events.add("failure");
                    }

                    @Override
                    public void onComplete() {
                        events.add("complete");
                    }
                });
    }

    @Test
    public void resumesAfterTheBytesOnThePhoneAndCountsTheBytesWritten() throws Exception {
        byte[] source = Files.readAllBytes(new File(folder.getRoot(), "Normal/" + CameraFiles.FRONT).toPath());
        byte[] kept = new byte[1024];
        // Filling the bytes with 7 sets them apart from the camera's data, so the check two lines
        // down proves the first 1024 bytes were kept and not overwritten.
        Arrays.fill(kept, (byte) 7);
        byte[] file = download(kept);
        assertEquals(source.length, file.length);
        assertArrayEquals(kept, Arrays.copyOf(file, 1024));
        // The remainder must equal the source from offset 1024 on, which shows the transfer
        // started where the phone file ended.
        assertArrayEquals(Arrays.copyOfRange(source, 1024, source.length), Arrays.copyOfRange(file, 1024, file.length));
        // 1024 of 3000 bytes were there; the 1024-byte chunk then the last 952 make 68% and 100%, then the end's 100%.
        assertEquals(Arrays.asList("68", "100", "100", "complete"), events);
    }

    @Test
    public void anOpenEndedRangeIsAcceptedByTheCamera() throws Exception {
        DvrApp.fwVersion = "D150_I6_AR_V002";
        byte[] source = Files.readAllBytes(new File(folder.getRoot(), "Normal/" + CameraFiles.FRONT).toPath());
        // The 100-byte prefix is the source's own start, so a correct resume gives a byte-for-byte
        // copy of the whole file.
        assertArrayEquals(source, download(Arrays.copyOf(source, 100)));
    }

    @Test
    public void aFileTheCameraNoLongerHoldsIsReportedAsAFailure() throws Exception {
        // Deleting the video from the camera's folder makes the request fail, and that must yield
        // one failure event with no progress.
        new File(folder.getRoot(), "Normal/" + CameraFiles.FRONT).delete();
        download(new byte[0]);
        assertEquals(Arrays.asList("failure"), events);
    }

    @Test
    public void aCancelledDownloadIsReportedAndNotStartedAgain() throws Exception {
        // Cancel is called straight after start, before the download can have finished.
        start(new byte[0]).cancel();
        await(() -> events.contains("failure"));
        // Two seconds of looper time plus a real sleep give any delayed restart a chance to run.
        // The one failure event and the missing phone file (seeded empty by start) show that none
        // did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(200);
        assertEquals(Arrays.asList("failure"), events);
        assertFalse(phoneFile().exists());
    }
}
