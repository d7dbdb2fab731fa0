/*
 * Robolectric tests for LiveTimeUpdater against a local TimeServer. The updater fetches the time
 * line from the source's URL, reports current, start and end through its listener, and then
 * advances an elapsed count and a position once per second on the main looper. The listener set in
 * updater collects reports into a list. The tests move clock time with idleFor on the main
 * looper's shadow, so seconds pass only when a test says. A last test checks how
 * PlayTimeInfo.fromJson handles odd time-line entries.
 */
package app.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.live.timeline.PlayTimeInfo;

import com.aliyun.player.nativeclass.RequestConfig;
import com.aliyun.player.source.LiveShiftSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveTimeUpdaterTest {
    final TimeServer server = new TimeServer();
    final List<long[]> reports = new ArrayList<>();
    String timeLineUrl;

    @Before
    public void startServer() throws Exception {
        // start returns the URL the time line is read from; stopServer shuts the server down after
        // each test.
        timeLineUrl = server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    LiveTimeUpdater updater(String timeLineUrl) {
        LiveShiftSource source = new LiveShiftSource();
        source.setTimeLineUrl(timeLineUrl);
        LiveTimeUpdater updater = new LiveTimeUpdater(RuntimeEnvironment.getApplication(), source);
        updater.setListener((current, start, end) -> reports.add(new long[]{current, start, end}));
        return updater;
    }

    /**
     * The time request finishes off the main thread, so this sleeps real time and drains the main
     * looper up to 2000 times (about 20 s) until the first report lands.
     */
    void idleUntilReported() throws InterruptedException {
        for (int i = 0; i < 2000 && reports.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void syncsWithTheTimeServerAndTicksEachSecond() throws Exception {
        LiveTimeUpdater updater = updater(timeLineUrl);
        RequestConfig config = new RequestConfig();
        config.userAgent = "player-test";
        config.timeout = 5000;
        config.setCustomHeaders(new String[]{"X-Live: 1"});
        updater.setConfig(config);
        updater.setPosition(-1);
        updater.reset();
        idleUntilReported();
        long[] report = reports.get(0);
        // The first report has current equal to end, and the server's window spans 3600 seconds.
        assertEquals(report[0], report[2]);
        assertEquals(3600, report[2] - report[1]);
        // the tick chain restarts at once after the sync, so the first second is already counted
        assertEquals(report[0] + 1, updater.getElapsed());
        assertEquals(report[0] + 1, updater.getPosition());

        // Three more seconds move both counters by 3, to report[0] + 4.
        idle(3);
        assertEquals(report[0] + 4, updater.getElapsed());
        assertEquals(report[0] + 4, updater.getPosition());
        // While paused, elapsed keeps counting (to report[0] + 6) but the position stays at
        // report[0] + 4.
        updater.pause();
        idle(2);
        assertEquals(report[0] + 6, updater.getElapsed());
        assertEquals(report[0] + 4, updater.getPosition());
        // After stop, neither counter moves: elapsed stays at report[0] + 6.
        updater.stop();
        idle(2);
        assertEquals(report[0] + 6, updater.getElapsed());
    }

    @Test
    public void anUnreachableServerLeavesTheClockUnset() throws Exception {
        // Starting and then stopping a server yields a URL where nothing listens, so the time
        // request fails.
        TimeServer gone = new TimeServer();
        String url = gone.start();
        gone.stop();
        LiveTimeUpdater updater = updater(url);
        updater.reset();
        idle(0);
        // The real-time sleep lets the failing request finish before the looper is idled again.
        Thread.sleep(300);
        idle(5);
        // No report arrives and elapsed stays 0, so the clock is left unset.
        assertTrue(reports.isEmpty());
        assertEquals(0, updater.getElapsed());
    }

    @Test
    public void parsesTheTimeLineLeniently() throws Exception {
        // The bare number 3 is dropped, leaving two segments; a segment without end reads 0, and a
        // missing timeline gives null rather than an empty list.
        PlayTimeInfo info = PlayTimeInfo.fromJson(new JSONObject(
                "{\"current\":7,\"timeline\":[{\"start\":1,\"end\":2},3,{\"start\":4}]}"));
        assertEquals(7, info.current);
        assertEquals(2, info.timeline.size());
        assertEquals(4, info.timeline.get(1).start);
        assertEquals(0, info.timeline.get(1).end);
        PlayTimeInfo noTimeline = PlayTimeInfo.fromJson(new JSONObject("{\"current\":7}"));
        assertEquals(7, noTimeline.current);
        assertNull(noTimeline.timeline);
    }
}
