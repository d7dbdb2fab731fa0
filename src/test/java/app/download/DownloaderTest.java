/*
 * Robolectric tests for BaseDownloader as built by DownloaderFactory. Each test copies a 64 KiB
 * file of seeded random bytes from the temporary folder to copy.mp4, then checks the state
 * strings, the progress, completion and error callbacks, and the copied bytes. The latches and the
 * progress list are fields filled by the listeners that downloader wires up and read from the test
 * thread, so the list is copy-on-write. The last test covers the synchronous
 * DownloaderFactory.download, which returns 0 on success and -1 for a missing source.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.DownloadConfig;
import com.aliyun.player.source.DownloadSource;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    byte[] data = new byte[64 * 1024];
    File source;
    final List<Integer> progress = new CopyOnWriteArrayList<>();
    final CountDownLatch completed = new CountDownLatch(1);
    final CountDownLatch failed = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // Seed 1 gives the same source bytes on every run, so a failing byte compare can be
        // reproduced.
        new Random(1).nextBytes(data);
        source = tmp.newFile("source.mp4");
        Files.write(source.toPath(), data);
    }

    /**
     * onFirstProgress runs inside the listener before the first percent is recorded, so a test can
     * pause or stop the downloader from its own callback at a known point.
     */
    BaseDownloader downloader(String url, Runnable onFirstProgress) {
        BaseDownloader downloader = DownloaderFactory.createDownloader(RuntimeEnvironment.getApplication());
        DownloadTask task = new DownloadTask();
        task.url = url;
        task.filePath = tmp.getRoot().getPath();
        task.fileName = "copy.mp4";
        downloader.setTask(task);
        downloader.setSource(new DownloadSource());
        downloader.setConfig(new DownloadConfig());
        downloader.setOnCompleteListener(completed::countDown);
        downloader.setOnErrorListener((ErrorInfo info) -> failed.countDown());
        downloader.setOnProgressListener(new BaseDownloader.ProgressListener() {
            @Override
            public void onProgress(int percent) {
                // The list is empty only on the first report, so the hook fires once.
                if (progress.isEmpty()) onFirstProgress.run();
                progress.add(percent);
            }

            @Override
            public void onSpeed(int speed) {
            }
        });
        return downloader;
    }

    @Test
    public void pausesResumesAndCompletesTheCopy() throws Exception {
        BaseDownloader[] holder = new BaseDownloader[1];
        // The holder array lets the lambda reach the downloader before the variable is assigned;
        // here the source is a file URI, while the other tests pass a plain path.
        holder[0] = downloader(source.toURI().toString(), () -> holder[0].pause());
        holder[0].start();
        while (progress.isEmpty()) Thread.sleep(5);
        assertEquals("paused", holder[0].getState());
        Thread.sleep(100);
        // Still one report after 100 ms shows that pause halts the progress callbacks.
        assertEquals(1, progress.size());

        holder[0].resume();
        assertTrue(completed.await(5, TimeUnit.SECONDS));
        assertEquals("completed", holder[0].getState());
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "copy.mp4").toPath()));
    }

    @Test
    public void stopEndsTheCopyWithoutCompletion() throws Exception {
        BaseDownloader[] holder = new BaseDownloader[1];
        holder[0] = downloader(source.getPath(), () -> holder[0].stop());
        holder[0].start();
        // Waits up to about 20 s (2000 × 10 ms) for the first report, which stops the copy.
        for (int i = 0; i < 2000 && progress.isEmpty(); i++) Thread.sleep(10);
        // Completion must not fire within 300 ms after stop.
        assertFalse(completed.await(300, TimeUnit.MILLISECONDS));
        assertEquals("stopped", holder[0].getState());
        assertEquals(1, progress.size());
    }

    @Test
    public void aMissingSourceReachesTheErrorListener() throws Exception {
        downloader(new File(tmp.getRoot(), "gone.mp4").getPath(), () -> { }).start();
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        // The completion latch keeps its count of 1, so the error did not also count as
        // completion.
        assertEquals(1, completed.getCount());
    }

    @Test
    public void synchronousDownloadWritesTheFile() throws Exception {
        assertEquals(0, DownloaderFactory.download(source.getPath(), tmp.getRoot().getPath(), "sync.mp4", 0));
        assertArrayEquals(data, Files.readAllBytes(new File(tmp.getRoot(), "sync.mp4").toPath()));
        assertEquals(-1, DownloaderFactory.download(tmp.getRoot() + "/gone.mp4", tmp.getRoot().getPath(), "x.mp4", 0));
    }
}
