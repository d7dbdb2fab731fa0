/*
 * Robolectric tests for NativeAliPlayer's listener order and playback clock, and for
 * DataCallbackHolder, the shared hook through which the engine reports events for a URL and asks
 * the app for its bytes. listened wires every listener into the events list and the error field,
 * and waitFor and idle drive the main looper where the callbacks arrive. The clip is an empty temp
 * file, yet the player reports a 640x360 video lasting 10000 ms, so the asserts describe the
 * engine as it runs under these tests. clearCallback resets the holder after each test because
 * getInstance hands every test the same holder.
 */
package com.aliyun.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    final List<String> events = new ArrayList<>();
    ErrorInfo error;

    /**
     * Sleeps real time and drains the main looper up to 500 times (about 5 s), then fails the test
     * if done still does not hold; ListPlayerTest reuses it.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Advances the looper clock by ms without waiting in real time, which is what moves the
     * playback position.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    NativeAliPlayer listened(String url) {
        NativeAliPlayer player = new NativeAliPlayer(RuntimeEnvironment.getApplication(), "trace");
        player.setOnStateChangedListener(() -> events.add("state"));
        player.setOnMediaInfoListener(info -> events.add("media"));
        player.setOnVideoSizeChangedListener((w, h) -> events.add("size " + w + "x" + h));
        player.setOnFirstFrameListener(() -> events.add("first"));
        player.setOnCompletionListener(() -> events.add("complete"));
        player.setOnErrorListener(info -> error = info);
        UrlSource source = new UrlSource();
        source.setUrl(url);
        player.setUrlSourceItem(source);
        return player;
    }

    @After
    public void clearCallback() {
        DataCallbackHolder.getInstance().setCallback(null);
    }

    @Test
    public void playsAFileThroughItsLifecycle() throws Exception {
        File clip = tmp.newFile("clip.mp4");
        NativeAliPlayer player = listened(clip.toURI().toString());
        List<Long> progress = new ArrayList<>();
        player.setOnProgressListener((position, buffered) -> progress.add(position));
        player.prepare();
        player.start();
        waitFor(() -> events.contains("first"));
        // Listener order is two state changes, media info, video size, a third state change, then
        // the first frame.
        assertEquals("[state, state, media, size 640x360, state, first]", events.toString());
        assertNotNull(player.getMediaInfo());
        assertEquals(640, player.getVideoWidth());
        assertEquals(10000, player.getDuration());

        // One simulated second moves the position to 1000 ms, and the last progress report matches
        // it.
        idle(1000);
        assertEquals(1000, player.getPosition());
        assertEquals(Long.valueOf(1000), progress.get(progress.size() - 1));
        player.pause();
        // While paused, the position holds at 1000.
        idle(1000);
        assertEquals(1000, player.getPosition());
        // With the listener removed, the report count stays at reported through the rest of
        // playback.
        player.setOnProgressListener(null);
        int reported = progress.size();
        // Seeking to 9000 of 10000 and playing one second reaches the end: completion is the last
        // event and the position is pinned at the duration.
        player.seekTo(9000);
        player.start();
        idle(1000);
        assertEquals(reported, progress.size());
        assertEquals("complete", events.get(events.size() - 1));
        assertEquals(10000, player.getPosition());

        player.stop();
        // stop rewinds the position to 0.
        assertEquals(0, player.getPosition());
        int before = events.size();
        // After release, prepare adds just one event rather than the full sequence.
        player.release();
        player.prepare();
        idle(100);
        assertEquals(before + 1, events.size());
    }

    @Test
    public void reportsAnErrorForASourceThatIsNotThere() throws Exception {
        NativeAliPlayer player = listened(new File(tmp.getRoot(), "missing.mp4").getPath());
        player.prepare();
        player.start();
        waitFor(() -> error != null);
        assertTrue(error.getMsg().contains("missing.mp4"));
        // A missing source produces neither media info nor a first frame.
        assertTrue(!events.contains("media") && !events.contains("first"));
    }

    @Test
    public void dataCallbackHolderServesEventsAndBytesToTheEngine() throws Exception {
        List<String> asked = new ArrayList<>();
        DataCallbackHolder.getInstance().setCallback(new DataCallbackHolder.DataCallback() {
            @Override
            public void onEvent(String url, int type) {
                asked.add("event " + url + " " + type);
            }

            @Override
            public byte[] loadBytes(String url) {
                asked.add("load " + url);
                return url.equals("mem://known") ? new byte[]{1} : null;
            }
        });
        NativeAliPlayer player = listened("mem://known");
        player.prepare();
        waitFor(() -> events.contains("media"));
        // For each URL the engine first reports event type 0 and then calls loadBytes.
        assertEquals("[event mem://known 0, load mem://known]", asked.toString());

        NativeAliPlayer other = listened("mem://other");
        other.prepare();
        waitFor(() -> error != null);

        DataCallbackHolder.getInstance().setCallback(null);
        error = null;
        NativeAliPlayer again = listened("mem://known");
        again.prepare();
        waitFor(() -> error != null);
        // With the callback cleared, the same known URL errors and asked stays at 4, two entries
        // from each of the first two players and none from the third.
        assertEquals(4, asked.size());
    }
}
