/*
 * Keeps a clock for live time-shift playback on the main-thread Handler, which runs two
 * self-renewing messages. A sync message sends a TimeRequest every 60 seconds. A tick message adds
 * one to elapsed each second, and adds one to position as well unless paused. A successful sync
 * copies the server's current time into elapsed, restarts the tick chain and reports current,
 * start and end to the listener. reset starts the loop and stop ends it by removing both messages,
 * since only the handler reschedules them.
 */
package app.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aliyun.player.LiveShiftListener;
import com.aliyun.player.nativeclass.RequestConfig;
import com.aliyun.player.source.LiveShiftSource;
import com.aliyun.utils.RequestCallback;

import app.live.request.TimeRequest;

import app.live.timeline.PlayTimeInfo;
import app.live.timeline.TimeLineInfo;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveTimeUpdater {

    private static final String TAG = "LiveTimeUpdater";
    private static int MSG_SYNC = 0;
    private static int MSG_TICK = 1;
    private WeakReference<Context> contextRef;
    private LiveShiftListener listener;
    private RequestConfig config = null;
    // 每60秒向服务器同步一次时间，其间每秒本地计时
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The next sync is scheduled right after the request is sent, whatever its outcome, so
            // syncing carries on every 60 seconds even after a failed request.
            if (msg.what == MSG_SYNC) {
                requestSync();
                scheduleSync(60);
            } else if (msg.what == MSG_TICK) {
                // Elapsed always advances, position only while not paused; after 5 paused ticks
                // position trails elapsed by 5.
                if (!paused) {
                    position++;
                }
                elapsed++;
                scheduleTick(1);
            }
        }
    };
    private final LiveShiftSource source;
    private long position;
    private long elapsed;
    private boolean paused = false;

    public LiveTimeUpdater(Context context, LiveShiftSource source) {
        this.contextRef = new WeakReference<>(context);
        this.source = source;
    }

    private void cancelSync() {
        handler.removeMessages(MSG_SYNC);
    }

    private void cancelTick() {
        handler.removeMessages(MSG_TICK);
    }

    private void requestSync() {
        TimeRequest request = new TimeRequest(contextRef.get(), source, new RequestCallback<PlayTimeInfo>() {
            @Override
            public void onSuccess(PlayTimeInfo result, String body) {
                // Without a listener nothing is updated and the tick chain is not restarted.
                if (listener != null) {
                    long current = result.current;
                    long start = getStart(result);
                    long end = getEnd(result);
                    elapsed = current;
                    if (position < 0) {
                        position = elapsed;
                    }
                    // Delay 0 drops any pending tick and restarts the one-second chain from the
                    // new server time.
                    scheduleTick(0);
                    listener.onTimeUpdate(current, start, end);
                }
            }

            @Override
            public void onFailure(int code, String errorCode, String msg) {
            }
        });
        // Request settings are copied only once setConfig has been called; otherwise none of these
        // setters run.
        if (config != null) {
            request.setReferrer(config.referrer);
            request.setTimeout(config.timeout);

            request.setHttpProxy(config.httpProxy);
            request.setUserAgent(config.userAgent);
            request.setCustomHeaders(config.getCustomHeaders());
        }
        request.send();
    }

    /**
     * Clears both pending messages and syncs at once; ticks resume only after a sync succeeds.
     */
    public void reset() {
        stop();
        scheduleSync(0);
    }

    public void stop() {
        cancelSync();
        cancelTick();
    }

    /**
     * Uses the last entry's end: with spans {100,200} and {300,400} it returns 400; a null or
     * empty timeline gives 0.
     */
    private long getEnd(PlayTimeInfo result) {
        List<TimeLineInfo> timeline = result.timeline;
        if (timeline != null && timeline.size() > 0) {
            TimeLineInfo timeLineInfo = timeline.get(timeline.size() - 1);
            return timeLineInfo.end;
        }
        return 0;
    }

    /**
     * Uses the first entry's start, 100 in the same example, with the same fallback of 0.
     */
    private long getStart(PlayTimeInfo result) {
        List<TimeLineInfo> timeline = result.timeline;
        if (timeline != null && timeline.size() > 0) {
            TimeLineInfo timeLineInfo = timeline.get(0);
            return timeLineInfo.start;
        }
        return 0;
    }

    /**
     * Seconds become milliseconds, and cancelling first keeps at most one sync pending;
     * scheduleTick does the same for ticks.
     */
    private void scheduleSync(int time) {
        cancelSync();
        handler.sendEmptyMessageDelayed(MSG_SYNC, time * 1000);
    }

    private void scheduleTick(int time) {
        cancelTick();
        handler.sendEmptyMessageDelayed(MSG_TICK, time * 1000);
    }

    public void setListener(LiveShiftListener listener) {
        this.listener = listener;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getElapsed() {
        return elapsed;
    }

    public void setConfig(RequestConfig config) {
        this.config = config;
    }
}
