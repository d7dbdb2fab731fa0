// Stand-in for the player's native engine (renderer + native library): keeps state, source, position and duration and fires the callbacks without decoding.
package com.aliyun.player.nativeclass;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.DataCallbackHolder;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.StsSource;
import com.aliyun.player.source.UrlSource;

import java.io.File;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

/**
 * States: 0 idle, 1 initialized, 2 prepared, 3 started, 4 paused, 5 stopped, 6 completion,
 * 7 error. prepare() opens the source on a worker thread (a file, an http(s) address, or any other
 * address through DataCallbackHolder) and reports on the main looper; playing advances the
 * position every 100 ms through a fixed 10 s duration.
 */
public class NativePlayerBase {
    public static final int IDLE = 0, INITIALIZED = 1, PREPARED = 2, STARTED = 3, PAUSED = 4,
            STOPPED = 5, COMPLETION = 6, ERROR = 7;
    public static final int ERROR_OPEN = 1;
    static final long DURATION_MS = 10000, TICK_MS = 100;
    static final int WIDTH = 640, HEIGHT = 360;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private IPlayer.OnStateChangedListener stateListener;
    private IPlayer.OnErrorListener errorListener;
    private IPlayer.OnCompletionListener completionListener;
    private IPlayer.OnFirstFrameListener firstFrameListener;
    private IPlayer.OnRenderListener renderListener;
    private IPlayer.OnPlayEndListener playEndListener;
    private IPlayer.OnVideoSizeChangedListener videoSizeListener;
    private IPlayer.OnMediaInfoListener mediaInfoListener;
    private IPlayer.OnProgressListener progressListener;
    private AliPlayer.StatusListener statusListener;
    private String url;
    private Object statusSource;
    private int state = IDLE;
    private boolean preparing, autoStart, released;
    private long position, duration;
    private int videoWidth, videoHeight;
    private float volume = 1f, speed = 1f;
    private boolean mute;
    private LoopingMode loopingMode = LoopingMode.NONE;
    private IPlayer.MirrorMode mirrorMode = IPlayer.MirrorMode.NONE;
    private IPlayer.RotateMode rotateMode = IPlayer.RotateMode.DEGREE_0;
    private IPlayer.ScaleMode scaleMode = IPlayer.ScaleMode.FIT;
    private MediaInfo mediaInfo;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position = Math.min(duration, position + (long) (TICK_MS * speed));
            if (progressListener != null) progressListener.onProgress(position, duration);
            if (position < duration || loopingMode == LoopingMode.LOOP) {
                if (position >= duration) position = 0;
                handler.postDelayed(this, TICK_MS);
                return;
            }
            setState(COMPLETION);
            if (completionListener != null) completionListener.onCompletion();
            if (playEndListener != null) playEndListener.onPlayEnd();
        }
    };

    /** Makes url the current source; statusSource is what the status listener is asked about. */
    protected void setSource(String url, Object statusSource) {
        handler.removeCallbacks(tick);
        this.url = url;
        this.statusSource = statusSource;
        position = 0;
        setState(url == null ? IDLE : INITIALIZED);
    }

    protected Object getStatusSource() {
        return statusSource;
    }

    /** True while a source plays or is being prepared to start. */
    protected boolean isPlaying() {
        return state == STARTED || preparing && autoStart;
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        if (stateListener != null) stateListener.onStateChanged();
    }

    public void prepare() {
        if (statusListener != null && statusSource instanceof StsSource) statusListener.onSourceStatus((StsSource) statusSource);
        if (statusListener != null && statusSource instanceof UrlSource) statusListener.onVidStatus((UrlSource) statusSource);
        final String source = url;
        preparing = true;
        new Thread(() -> {
            final String error = open(source);
            handler.post(() -> opened(source, error));
        }).start();
    }

    private void opened(String source, String error) {
        if (released || source != url) return;
        preparing = false;
        if (error != null) {
            setState(ERROR);
            if (errorListener != null) errorListener.onError(new ErrorInfo(ERROR_OPEN, error));
            return;
        }
        position = 0;
        // The duration is always a fixed 10,000 ms, whatever the source, unlike the real engine,
        // which reports the length it reads from the media.
        duration = DURATION_MS;
        // The video size is always a fixed 640 by 360, where the real engine reports the size of
        // the decoded stream.
        videoWidth = WIDTH;
        videoHeight = HEIGHT;
        // The media info lists one video track and nothing else, unlike the real engine, which
        // lists the tracks it finds in the source.
        mediaInfo = new MediaInfo(new TrackInfo[]{new TrackInfo(TrackInfo.Type.TYPE_VIDEO)});
        setState(PREPARED);
        if (mediaInfoListener != null) mediaInfoListener.onMediaInfo(mediaInfo);
        if (videoSizeListener != null) videoSizeListener.onVideoSizeChanged(videoWidth, videoHeight);
        if (autoStart) start();
    }

    /** Null when the source can be read, else what went wrong. */
    private static String open(String source) {
        if (source == null) return "no source";
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                // An http(s) source is only checked with a HEAD request and is not streamed or
                // decoded, while the real engine opens and demuxes the stream itself.
                HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setRequestMethod("HEAD");
                int code = connection.getResponseCode();
                connection.disconnect();
                return code < 400 ? null : "HTTP " + code + ": " + source;
            }
            if (source.startsWith("/") || source.startsWith("file:")) {
                File file = source.startsWith("/") ? new File(source) : new File(URI.create(source));
                return file.isFile() ? null : "no such file: " + source;
            }
            Method event = DataCallbackHolder.class.getDeclaredMethod("notifyCallback", String.class, int.class);
            Method data = DataCallbackHolder.class.getDeclaredMethod("fetchData", String.class);
            event.setAccessible(true);
            data.setAccessible(true);
            event.invoke(null, source, 0);
            return data.invoke(null, source) != null ? null : "no data: " + source;
        } catch (Exception e) {
            return e + ": " + source;
        }
    }

    public void start() {
        if (preparing) {
            autoStart = true;
            return;
        }
        if (state != PREPARED && state != PAUSED && state != COMPLETION) return;
        boolean first = state == PREPARED;
        if (state == COMPLETION) position = 0;
        setState(STARTED);
        if (first && firstFrameListener != null) firstFrameListener.onFirstFrame();
        if (renderListener != null) renderListener.onRenderStart();
        handler.postDelayed(tick, TICK_MS);
    }

    public void pause() {
        autoStart = false;
        if (state != STARTED) return;
        handler.removeCallbacks(tick);
        setState(PAUSED);
        if (renderListener != null) renderListener.onRenderPause();
    }

    public void stop() {
        autoStart = false;
        handler.removeCallbacks(tick);
        position = 0;
    }

    public void updateState(int state, int reason) {
        setState(state);
    }

    public void release() {
        stop();
        released = true;
        setState(IDLE);
    }

    public void reload() {
        prepare();
    }

    /**
     * The seek mode is ignored and the position jumps at once, whereas the real engine seeks in
     * the media according to the given mode.
     */
    public void seekTo(long position, int mode) {
        this.position = Math.max(0, Math.min(position, duration));
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public TrackInfo getCurrentTrack(int type) {
        if (mediaInfo == null) return null;
        for (TrackInfo info : mediaInfo.getTrackInfos()) {
            if (info.getType().ordinal() == type) return info;
        }
        return null;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public float getSpeed() {
        return speed;
    }

    /**
     * Speed here only scales how far each 100 ms tick moves the position, since no audio or video
     * is played as it would be in the real engine.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public LoopingMode getLoopingMode() {
        return loopingMode;
    }

    public void setLoopingMode(LoopingMode loopingMode) {
        this.loopingMode = loopingMode;
    }

    public boolean isLoop() {
        return loopingMode == LoopingMode.LOOP;
    }

    public IPlayer.MirrorMode getMirrorMode() {
        return mirrorMode;
    }

    public void setMirrorMode(IPlayer.MirrorMode mirrorMode) {
        this.mirrorMode = mirrorMode;
    }

    public IPlayer.RotateMode getRotateMode() {
        return rotateMode;
    }

    public void setRotateMode(IPlayer.RotateMode rotateMode) {
        this.rotateMode = rotateMode;
    }

    public IPlayer.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public void setScaleMode(IPlayer.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
    }

    public boolean isDisplayOnPause() {
        return true;
    }

    public String getPlayerInfo() {
        return "stand-in";
    }

    public String getProperty(String key) {
        return "";
    }

    public Object getOption(IPlayer.Option option) {
        return null;
    }

    /** Nothing to sign in the stand-in: the address is used as given. */
    public String generateUrl(String src, String key, String token, int recoverBufferDuration) {
        return src;
    }

    public void setStatusListener(AliPlayer.StatusListener listener) {
        statusListener = listener;
    }

    public void setOnStateChangedListener(IPlayer.OnStateChangedListener listener) {
        stateListener = listener;
    }

    public void setOnErrorListener(IPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnFirstFrameListener(IPlayer.OnFirstFrameListener listener) {
        firstFrameListener = listener;
    }

    public void setOnRenderListener(IPlayer.OnRenderListener listener) {
        renderListener = listener;
    }

    public void setOnPlayEndListener(IPlayer.OnPlayEndListener listener) {
        playEndListener = listener;
    }

    public void setOnVideoSizeChangedListener(IPlayer.OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    public void setOnMediaInfoListener(IPlayer.OnMediaInfoListener listener) {
        mediaInfoListener = listener;
    }

    public void setOnProgressListener(IPlayer.OnProgressListener listener) {
        progressListener = listener;
    }

    // Events the stand-in never raises: the listeners are taken and not kept.
    public void setOnInfoListener(IPlayer.OnInfoListener listener) {
    }

    public void setOnEventCodeListener(IPlayer.OnEventCodeListener listener) {
    }

    public void setOnMessageListener(IPlayer.OnMessageListener listener) {
    }

    public void setTrackSelector(IPlayer.TrackSelector selector) {
    }

    public void setOnTrackListener(IPlayer.OnTrackListener listener) {
    }

    public void setOnDataListener(IPlayer.OnDataListener listener) {
    }

    public void setOnBitmapListener(IPlayer.OnBitmapListener listener) {
    }

    public void setOnEventParamListener(IPlayer.OnEventParamListener listener) {
    }

    // Rendering and tuning settings: nothing is drawn or tuned here.
    public void setSurface(Surface surface) {
    }

    public void redraw() {
    }

    public void clearScreen() {
    }

    public void snapshot() {
    }

    public void setTraceId(String traceId) {
    }

    public void setAddress(String address) {
    }

    public void setClearFrame(boolean clearFrame) {
    }

    public void setEnable(boolean enable) {
    }

    public void setRate(boolean rate) {
    }

    public void setLowBuffer(int lowBuffer) {
    }

    public void setRecoverBufferDuration(int duration, boolean b) {
    }

    public void setDurationMs(int durationMs) {
    }

    public void setFileName(String fileName) {
    }

    public void setOpenNearest(boolean openNearest) {
    }

    public void setWidthDp(int widthDp) {
    }

    public void setHeightDp(int heightDp) {
    }

    public void setSize(int width, int height) {
    }

    public void setTypeEnabled(int type, boolean open) {
    }

    public void setValues(int[] values) {
    }

    public void setExtra(String value) {
    }

    public void setOptions(AVPOptions options) {
    }

    public void setIPResolveType(IPlayer.IPResolveType type) {
    }

    public void setMediaSource(com.cicada.player.utils.media.a source) {
    }
}
