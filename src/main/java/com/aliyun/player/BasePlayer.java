/*
 * Wraps a native player that a subclass creates, and exposes it through the IPlayer interface.
 * Most public methods just forward to that native player. Callbacks travel the other way: the
 * constructor registers static adapter objects on the native player, and each adapter holds only a
 * weak reference back to this player. When the native side fires, the adapter calls a private
 * dispatch or notify method here, which calls the application's listener if one is set. The
 * progress adapter is the exception: it is registered only while a progress listener is set. Media
 * info is cached as it passes through, so getMediaInfo can return it later.
 */
package com.aliyun.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.AVPOptions;
import com.aliyun.player.nativeclass.LoopingMode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.NativePlayerBase;
import com.aliyun.player.nativeclass.TrackInfo;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Subclasses supply the concrete native player through createNativePlayer, which the constructor
 * calls once; everything else is shared forwarding and callback plumbing.
 */
public abstract class BasePlayer implements IPlayer {

    private final static String TAG = "BasePlayer";
    /**
     * 上下文
     */
    protected Context context = null;

    /**
     * Holds the trace id last given to the constructor or setTraceId; ids reported through the
     * DemuxerTraceID info code go straight to the native player and do not change this field.
     */
    protected String traceId = null;

    /**
     * Assigned once in the constructor and never replaced; nearly every method dereferences it
     * without a null check, so createNativePlayer must return a non-null object.
     */
    private NativePlayerBase nativePlayer = null;

    /**
     * 媒体信息
     */
    private MediaInfo mediaInfo = null;

    /**
     * Each On...Listener field below is the application's callback and is read by exactly one
     * dispatch method; each ...Adapter field is the object actually registered on the native
     * player, and the two are swapped independently.
     */
    private OnStateChangedListener stateListener = null;
    private InfoAdapter infoAdapter;
    private OnInfoListener infoListener;
    private TrackSelector trackSelector;
    private TrackSelectAdapter trackSelectAdapter;
    private OnErrorListener errorListener;
    private ErrorAdapter errorAdapter;
    private OnCompletionListener completionListener;
    private CompletionAdapter completionAdapter;
    private OnFirstFrameListener firstFrameListener;
    private FirstFrameAdapter firstFrameAdapter;
    private OnVideoSizeChangedListener videoSizeListener;
    private VideoSizeAdapter videoSizeAdapter;
    private OnMediaInfoListener mediaInfoListener;
    private MediaInfoAdapter mediaInfoAdapter;
    private OnRenderListener renderListener;
    private RenderAdapter renderAdapter;
    private OnPlayEndListener endListener;
    private EndAdapter endAdapter;
    private OnMessageListener messageListener;
    private MessageAdapter messageAdapter;
    private OnDataListener dataListener;
    private DataAdapter dataAdapter;
    private OnTrackListener trackListener;
    private TrackAdapter trackAdapter;
    private OnBitmapListener bitmapListener;
    private BitmapAdapter bitmapAdapter;
    private OnEventCodeListener eventCodeListener;
    private EventCodeAdapter eventCodeAdapter;
    /**
     * Declared with the listener interface type, but it holds the StateAdapter built in the
     * constructor and is what registerNativeListeners hands to the native player for state
     * changes.
     */
    private OnStateChangedListener stateAdapter;
    /**
     * Unlike the other adapters, progressAdapter is attached to the native player only inside
     * setOnProgressListener, so progress callbacks are requested only while someone listens.
     */
    private OnProgressListener progressListener;
    private ProgressAdapter progressAdapter;
    private OnEventParamListener eventParamListener;
    private EventParamAdapter eventParamAdapter;


    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public BasePlayer(Context context, String traceId) {
        // All adapters are built before the native player exists because registerNativeListeners,
        // at the end of the constructor, passes every one of them and would register nulls
        // otherwise.
        stateAdapter = new StateAdapter(this);
        infoAdapter = new InfoAdapter(this);
        trackSelectAdapter = new TrackSelectAdapter(this);
        errorAdapter = new ErrorAdapter(this);
        completionAdapter = new CompletionAdapter(this);
        firstFrameAdapter = new FirstFrameAdapter(this);
        videoSizeAdapter = new VideoSizeAdapter(this);
        mediaInfoAdapter = new MediaInfoAdapter(this);
        renderAdapter = new RenderAdapter(this);
        endAdapter = new EndAdapter(this);
        messageAdapter = new MessageAdapter(this);
        dataAdapter = new DataAdapter(this);
        trackAdapter = new TrackAdapter(this);
        bitmapAdapter = new BitmapAdapter(this);
        eventCodeAdapter = new EventCodeAdapter(this);
        progressAdapter = new ProgressAdapter(this);
        eventParamAdapter = new EventParamAdapter(this);
        // context and traceId are stored before createNativePlayer, so a subclass implementation
        // can already read them.
        this.context = context;
        this.traceId = traceId;
        // This is a virtual call from a constructor, so a subclass override runs before the
        // subclass's own field initializers and constructor body; it may rely only on context,
        // traceId and the adapters set above.
        nativePlayer = createNativePlayer(context);
        // The trace id is pushed before any listener is registered, so it is in place before the
        // native player can report anything through the adapters.
        nativePlayer.setTraceId(this.traceId);
        // Registration comes last, so the adapters cannot be called by the native player until the
        // fields they reach through are set.
        registerNativeListeners();
    }

    /**
     * Must return a new, non-null native player; it is invoked exactly once, from the constructor,
     * and the result becomes the instance every other method forwards to.
     */
    protected abstract NativePlayerBase createNativePlayer(Context context);

    /**
     * 获取播放时长
     */
    @Override
    public long getDuration() {
        return nativePlayer.getDuration();
    }

    /**
     * 获取媒体文件信息
     *
     * @return - 返回媒体文件信息
     */
    @Override
    public MediaInfo getMediaInfo() {
        // Returns the value cached by dispatchMediaInfo from the most recent media-info callback;
        // it is null until the first one arrives and is not cleared by stop or release.
        return mediaInfo;
    }

    /**
     * 获取视频高度
     */
    @Override
    public int getVideoHeight() {
        return nativePlayer.getVideoHeight();
    }

    /**
     * 获取视频宽度
     */
    @Override
    public int getVideoWidth() {
        return nativePlayer.getVideoWidth();
    }

    /**
     * 获取音量
     *
     * @return the volume
     */
    @Override
    public float getVolume() {
        return nativePlayer.getVolume();
    }

    @Override
    public void reload() {
        nativePlayer.reload();
    }

    /**
     * 获取循环模式
     *
     * @return 循环模式
     */
    @Override
    public LoopingMode getLoopingMode() {
        return nativePlayer.getLoopingMode();
    }

    /**
     * 获取播放倍数
     */
    @Override
    public float getSpeed() {
        return nativePlayer.getSpeed();
    }

    /**
     * 获取镜像模式
     *
     * @return 镜像模式
     */
    @Override
    public MirrorMode getMirrorMode() {
        return nativePlayer.getMirrorMode();
    }

    /**
     * 获取播放器是否静音。
     *
     * @return - true为静音，false为未静音。
     */
    @Override
    public boolean isMute() {
        return nativePlayer.isMute();
    }

    /**
     * 获取暂停时显示模式
     *
     * @return 暂停时是否显示
     */
    @Override
    public boolean isDisplayOnPause() {
        return nativePlayer.isDisplayOnPause();
    }


    /**
     * 获取旋转模式
     *
     * @return 旋转模式
     */
    @Override
    public RotateMode getRotateMode() {
        return nativePlayer.getRotateMode();
    }

    /**
     * 暂停播放
     * No native return value
     */
    @Override
    public void pause() {
        // Goes through pauseNative rather than calling the native player directly, matching how
        // start and stop are routed.
        pauseNative();
    }

    @Override
    public void prepare() {
        nativePlayer.prepare();
    }

    @Override
    public int getPosition() {
        // The native position is a long and is narrowed to int here, so values above
        // Integer.MAX_VALUE wrap, e.g. 2147483648 becomes -2147483648.
        return (int) nativePlayer.getPosition();
    }

    @Override
    public String getPlayerInfo() {
        return nativePlayer.getPlayerInfo();
    }

    /**
     * 释放播放器资源
     * No native return value
     */
    @Override
    public void release() {
        // The native player is released first and the application listeners are cleared
        // afterwards. The adapters stay registered, so any callback arriving after this finds null
        // listeners and is dropped. A track selection requested afterwards gets -1.
        nativePlayer.release();
        clearListeners();

    }


    @Override
    public void redraw() {
        nativePlayer.redraw();
    }

    /**
     * jump to position
     *
     * @param position - the position to seek
     */
    @Override
    public void seekTo(long position) {
        // The single-argument form always uses SeekMode.Inaccurate; callers needing an exact
        // position must use the two-argument overload.
        seekTo(position, SeekMode.Inaccurate);
    }

    /**
     * 设置surface holder
     *
     * @param sh - 待设置的 surface holder
     */
    @Override
    public void setDisplay(SurfaceHolder sh) {
        // A null holder is turned into setSurface(null) instead of calling getSurface on null, so
        // passing null detaches the current surface.
        if (null == sh) {
            setSurface(null);
        } else {
            setSurface(sh.getSurface());
        }
    }

    /**
     * 设置surface
     *
     * @param surface - 待设置的 surface
     */
    @Override
    public void setSurface(Surface surface) {
        nativePlayer.setSurface(surface);
    }

    /**
     * 开始播放
     * No native return value
     */
    @Override
    public void start() {
        startNative();
    }

    /**
     * 停止播放器
     * No native return value
     */
    @Override
    public void stop() {
        // stopNative is protected and may be overridden, but the state update that follows runs
        // regardless of how a subclass stops.
        stopNative();
        // After stopping, the native player's state is updated with two fixed values; this runs
        // whether or not stopNative was overridden.
        nativePlayer.updateState(5, 3);
    }

    @Override
    public ScaleMode getScaleMode() {
        return nativePlayer.getScaleMode();
    }

    @Override
    public boolean isLoop() {
        return nativePlayer.isLoop();
    }

    @Override
    public void clearScreen() {
        nativePlayer.clearScreen();
    }

    /**
     * Protected hook used only by stop(); subclasses can override it to change how stopping
     * reaches the native player without losing the state update in stop.
     */
    protected void stopNative() {
        nativePlayer.stop();
    }

    @Override
    public void snapshot() {
        nativePlayer.snapshot();
    }

    @Override
    public void setOpenNearest(boolean openNearest) {
        nativePlayer.setOpenNearest(openNearest);
    }

    @Override
    public void setWidthDp(int widthDp) {
        nativePlayer.setWidthDp(widthDp);
    }

    @Override
    public void setHeightDp(int heightDp) {
        nativePlayer.setHeightDp(heightDp);
    }

    /**
     * Gives subclasses direct access to the same native instance this class forwards to, for
     * operations IPlayer does not expose.
     */
    protected NativePlayerBase getNativePlayer() {
        return nativePlayer;
    }

    /**
     * Every registration passes an adapter rather than this object, so the native player holds
     * only weak links back to the player. Progress is left out here and is attached on demand in
     * setOnProgressListener.
     */
    private void registerNativeListeners() {
        nativePlayer.setOnErrorListener(errorAdapter);
        nativePlayer.setOnStateChangedListener(stateAdapter);
        nativePlayer.setOnInfoListener(infoAdapter);
        nativePlayer.setOnCompletionListener(completionAdapter);
        nativePlayer.setOnFirstFrameListener(firstFrameAdapter);
        nativePlayer.setOnRenderListener(renderAdapter);
        nativePlayer.setOnPlayEndListener(endAdapter);
        nativePlayer.setOnEventCodeListener(eventCodeAdapter);
        nativePlayer.setOnMessageListener(messageAdapter);
        nativePlayer.setOnVideoSizeChangedListener(videoSizeAdapter);
        nativePlayer.setTrackSelector(trackSelectAdapter);
        nativePlayer.setOnMediaInfoListener(mediaInfoAdapter);
        nativePlayer.setOnTrackListener(trackAdapter);
        nativePlayer.setOnDataListener(dataAdapter);
        nativePlayer.setOnBitmapListener(bitmapAdapter);
        nativePlayer.setOnEventParamListener(eventParamAdapter);
    }

    @Override
    public void setTraceId(String traceId) {
        // The stored trace id is updated as well, so the field matches what the native player was
        // last given.
        this.traceId = traceId;
        nativePlayer.setTraceId(this.traceId);
    }

    @Override
    public void setAddress(String addr) {
        nativePlayer.setAddress(addr);
    }

    @Override
    public String queryConfig(String configInfo) {
        // Forwards the raw configuration string as a property key, whereas
        // getProperty(PropertyKey) passes the key's mapped value.
        return nativePlayer.getProperty(configInfo);
    }

    @Override
    public void setSpeed(float speed) {
        nativePlayer.setSpeed(speed);
    }

    @Override
    public void setClearFrame(boolean clearFrame) {
        nativePlayer.setClearFrame(clearFrame);
    }

    @Override
    public void setEnable(boolean enable) {
        nativePlayer.setEnable(enable);
    }

    @Override
    public void setRate(boolean rate) {
        nativePlayer.setRate(rate);
    }

    @Override
    public void setLowBuffer(int lowBuffer) {
        nativePlayer.setLowBuffer(lowBuffer);
    }

    @Override
    public void setRecoverBufferDuration(int recoverBufferDuration, boolean b) {
        nativePlayer.setRecoverBufferDuration(recoverBufferDuration, b);
    }

    @Override
    public void setDurationMs(int durationMS) {
        nativePlayer.setDurationMs(durationMS);
    }

    @Override
    public void setFileName(String fileName) {
        nativePlayer.setFileName(fileName);
    }


    /**
     * Reading the field once into a local means a listener replaced or cleared by another thread
     * between the null check and the call cannot cause a NullPointerException; every dispatch
     * method below uses the same pattern.
     */
    private void notifyEventCode(int code) {
        OnEventCodeListener listener = eventCodeListener;
        if (null != listener) {
            listener.onEventCode(code);
        }
    }

    /**
     * Despite the callback-style name, this is the dispatch step that EventParamAdapter calls; the
     * map is passed through to the application listener unchanged.
     */
    private void onEventParam(Map<String,String> eventParam) {
        OnEventParamListener listener = eventParamListener;
        if (null != listener) {
            listener.onEventParam(eventParam);
        }
    }

    /**
     * Only the application-facing callbacks and the track selector are nulled. The adapter fields
     * and their native registrations stay in place, and so does the cached mediaInfo.
     */
    private void clearListeners() {
        messageListener = null;
        infoListener = null;
        errorListener = null;
        completionListener = null;
        firstFrameListener = null;
        videoSizeListener = null;
        mediaInfoListener = null;
        renderListener = null;
        endListener = null;
        trackListener = null;
        eventCodeListener = null;
        stateListener = null;
        dataListener = null;
        bitmapListener = null;
        progressListener = null;
        eventParamListener = null;
        trackSelector = null;
    }

    /**
     * Render start, render pause and float events all go to the same renderListener, so one
     * listener receives all three kinds.
     */
    private void notifyRenderStart() {
        OnRenderListener listener = renderListener;
        if (null != listener) {
            listener.onRenderStart();
        }
    }

    private void notifyRenderPause() {
        OnRenderListener listener = renderListener;
        if (null != listener) {
            listener.onRenderPause();
        }
    }

    private void notifyPlayEnd() {
        OnPlayEndListener listener = endListener;
        if (null != listener) {
            listener.onPlayEnd();
        }
    }


    private void notifyVideoSizeChanged(int width, int height) {
        OnVideoSizeChangedListener listener = videoSizeListener;
        if (null != listener) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    /**
     * The application sees the info before the trace id is forwarded. infoBean must be non-null,
     * because getCode is called even when no listener is set.
     */
    private void dispatchInfo(InfoBean infoBean) {

        OnInfoListener listener = infoListener;
        if (null != listener) {
            listener.onInfo(infoBean);
        }
        // the demuxer reports a trace id that is handed back to the native player
        if (InfoCode.DemuxerTraceID == infoBean.getCode()) {
            nativePlayer.setTraceId(infoBean.getExtraValue());
        }


    }

    /**
     * With no selector installed, for example after release, the result is -1; otherwise the
     * selector's answer is returned to the native player unchanged.
     */
    private int selectTrack(TrackInfo[] trackInfos) {
        TrackSelector selector = trackSelector;
        if (selector != null) {
            return selector.selectTrack(trackInfos);
        }
        return -1;
    }

    private void dispatchError(ErrorInfo errorInfo) {
        OnErrorListener listener = errorListener;
        if (null != listener) {
            listener.onError(errorInfo);
        }
    }


    private void notifyCompletion() {
        OnCompletionListener listener = completionListener;
        if (null != listener) {
            listener.onCompletion();
        }
    }

    private void notifyFirstFrame() {
        OnFirstFrameListener listener = firstFrameListener;
        if (null != listener) {
            listener.onFirstFrame();
        }
    }

    private void notifyStateChanged() {
        OnStateChangedListener listener = stateListener;
        if (null != listener) {
            listener.onStateChanged();
        }
    }

    /**
     * The cache is written before the listener runs, so a listener that calls getMediaInfo from
     * inside its callback already sees the new value.
     */
    private void dispatchMediaInfo(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        OnMediaInfoListener listener = mediaInfoListener;
        if (null != listener) {
            listener.onMediaInfo(mediaInfo);
        }
    }

    private void dispatchFloatEvent(int event, float value) {
        OnRenderListener listener = renderListener;
        if (null != listener) {
            listener.onFloatEvent(event, value);
        }
    }

    /**
     * The string, long-plus-string and long message kinds all share messageListener, each going to
     * its own method on it.
     */
    private void dispatchStringEvent(int eventID, String eventMsg) {
        OnMessageListener listener = messageListener;
        if (null != listener) {
            listener.onStringEvent(eventID, eventMsg);
        }
    }

    private void dispatchLongStringEvent(int eventID, long param, String eventMsg) {
        OnMessageListener listener = messageListener;
        if (null != listener) {
            listener.onLongStringEvent(eventID, param, eventMsg);
        }
    }

    private void dispatchLongEvent(int eventID, long param) {
        OnMessageListener listener = messageListener;
        if (null != listener) {
            listener.onLongEvent(eventID, param);
        }
    }

    private void dispatchDataEvent(int eventID, byte[] data) {
        OnDataListener listener = dataListener;
        if (null != listener) {
            listener.onData(eventID, data);
        }
    }

    private void dispatchTrack(TrackInfo trackInfo) {
        OnTrackListener listener = trackListener;
        if (null != listener) {
            listener.onTrackChanged(trackInfo);
        }
    }

    private void dispatchTrackError(TrackInfo trackInfo, ErrorInfo errorInfo) {
        OnTrackListener listener = trackListener;
        if (null != listener) {
            listener.onTrackError(trackInfo, errorInfo);
        }
    }


    /**
     * Private wrappers around the native pause and start; unlike stopNative they cannot be
     * overridden by subclasses.
     */
    private void pauseNative() {
        nativePlayer.pause();
    }

    private void startNative() {
        nativePlayer.start();
    }

    @Override
    public void setOptions(AVPOptions options) {
        // A null argument is replaced by a fresh AVPOptions with enabled set to false, so the
        // native player never receives null and clearing options means disabling them.
        if (options == null) {
            options = new AVPOptions();
            options.enabled = false;
        }
        nativePlayer.setOptions(options);
    }

    @Override
    public void setMirrorMode(MirrorMode mirrorMode) {
        nativePlayer.setMirrorMode(mirrorMode);
    }

    @Override
    public void setRotateMode(RotateMode rotateMode) {
        nativePlayer.setRotateMode(rotateMode);
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
        nativePlayer.setScaleMode(scaleMode);
    }

    @Override
    public void setLoopingMode(LoopingMode mode) {
        nativePlayer.setLoopingMode(mode);
    }

    @Override
    @Deprecated
    public TrackInfo getTrack(int type) {
        // Passes the raw int straight through; getCurrentTrack below passes type.ordinal(), so the
        // int values accepted here line up with TrackInfo.Type declaration order (the first
        // constant is 0).
        return nativePlayer.getCurrentTrack(type);
    }


    @Override
    public TrackInfo getCurrentTrack(TrackInfo.Type type) {
        return nativePlayer.getCurrentTrack(type.ordinal());
    }

    @Override
    public void seekTo(long position, SeekMode seekMode) {
        // The enum is converted with getValue(), so seekMode must be non-null; the two-argument
        // form is where both seekTo overloads end up.
        nativePlayer.seekTo(position, seekMode.getValue());
    }

    @Override
    public void setMute(boolean mute) {
        nativePlayer.setMute(mute);
    }

    @Override
    public void setVolume(float volume) {
        nativePlayer.setVolume(volume);
    }

    /**
     * Setters only swap the field; the adapter registered at construction already routes events
     * here, so a listener takes effect for the next callback without touching the native player.
     */
    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateListener = listener;
    }

    @Override
    public void setOnFirstFrameListener(OnFirstFrameListener onFirstFrameStartListener) {
        this.firstFrameListener = onFirstFrameStartListener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setTrackSelector(TrackSelector listener) {
        this.trackSelector = listener;
    }

    @Override
    public void setOnMediaInfoListener(OnMediaInfoListener listener) {
        this.mediaInfoListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        this.infoListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        this.videoSizeListener = listener;
    }

    @Override
    public void setOnRenderListener(OnRenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void setOnPlayEndListener(OnPlayEndListener listener) {
        this.endListener = listener;
    }

    @Override
    public void setOnTrackListener(OnTrackListener listener) {
        this.trackListener = listener;
    }

    @Override
    public void setOnDataListener(OnDataListener listener) {
        dataListener = listener;
    }

    @Override
    public void setOnMessageListener(OnMessageListener listener) {
        messageListener = listener;
    }

    @Override
    public void setTypeEnabled(int type, boolean open) {
        nativePlayer.setTypeEnabled(type, open);
    }

    @Override
    public void setSize(int width, int height) {
        nativePlayer.setSize(width, height);
    }

    @Override
    public void setOnEventCodeListener(OnEventCodeListener listener) {
        this.eventCodeListener = listener;
    }


    @Override
    public void setOnBitmapListener(OnBitmapListener listener) {
        this.bitmapListener = listener;
    }

    @Override
    public String generateUrl(String src, String key, String token, int recoverBufferDuration) {
        return nativePlayer.generateUrl(src, key, token, recoverBufferDuration);
    }

    /**
     * The media source object is passed through untouched; this class neither stores nor inspects
     * it.
     */
    @Override
    public void setMediaSource(com.cicada.player.utils.media.a iMediaSource) {
        nativePlayer.setMediaSource(iMediaSource);
    }

    @Override
    public String getProperty(PropertyKey property) {
        // property must be non-null, since its getValue() result is what the native player
        // receives as the key.
        return nativePlayer.getProperty(property.getValue());
    }

    @Override
    public Object getOption(IPlayer.Option type) {
        return nativePlayer.getOption(type);
    }

    @Override
    public void setOnProgressListener(OnProgressListener listener) {
        // The field is assigned first, then the native registration follows it. A non-null
        // listener attaches progressAdapter, and null detaches progress callbacks at the native
        // level. release only nulls the field, so afterwards the adapter stays attached and
        // dispatchProgress drops the calls.
        progressListener = listener;
        if (null != progressListener) {
            nativePlayer.setOnProgressListener(progressAdapter);
        } else {
            nativePlayer.setOnProgressListener((OnProgressListener) null);
        }
    }

    @Override
    public void setIPResolveType(IPResolveType type) {
        nativePlayer.setIPResolveType(type);
    }

    @Override
    public void setOnEventParamListener(IPlayer.OnEventParamListener listener) {
        this.eventParamListener = listener;
    }

    @Override
    public void setValues(int[] values) {
        nativePlayer.setValues(values);
    }

    @Override
    public void setExtra(String value) {
        nativePlayer.setExtra(value);
    }

    @Override
    public void reset() {
    }

    /**
     * Pattern shared by every adapter below: the native player holds the adapter, and the adapter
     * holds the player weakly, so the native side does not keep this player reachable; once it has
     * been collected, get() returns null and the callback is ignored.
     */
    private static class StateAdapter implements OnStateChangedListener {
        private WeakReference<BasePlayer> player;

        StateAdapter(BasePlayer player) {
            this.player = new WeakReference<BasePlayer>(player);
        }

        @Override
        public void onStateChanged() {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.notifyStateChanged();
            }
        }
    }

    private static class InfoAdapter implements OnInfoListener {

        private WeakReference<BasePlayer> player;

        InfoAdapter(BasePlayer player) {
            this.player = new WeakReference<BasePlayer>(player);
        }

        @Override
        public void onInfo(InfoBean infoBean) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchInfo(infoBean);
            }
        }
    }

    /**
     * Unlike the void adapters, this one must answer the native player, so it needs a fallback
     * value when the player is gone.
     */
    private static class TrackSelectAdapter implements TrackSelector {

        private WeakReference<BasePlayer> player;

        TrackSelectAdapter(BasePlayer player) {
            this.player = new WeakReference<BasePlayer>(player);
        }

        @Override
        public int selectTrack(TrackInfo[] trackInfos) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                return playerProxy.selectTrack(trackInfos);
            }
            // The player has already been collected, so the same -1 is returned that selectTrack
            // gives when no selector is installed.
            return -1;
        }
    }

    private static class ErrorAdapter implements OnErrorListener {

        private WeakReference<BasePlayer> player;

        ErrorAdapter(BasePlayer player) {
            this.player = new WeakReference<BasePlayer>(player);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchError(errorInfo);
            }
        }
    }

    private static class CompletionAdapter implements OnCompletionListener {

        private WeakReference<BasePlayer> player;

        CompletionAdapter(BasePlayer player) {
            this.player = new WeakReference<BasePlayer>(player);
        }

        @Override
        public void onCompletion() {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.notifyCompletion();
            }
        }
    }

    private static class FirstFrameAdapter implements OnFirstFrameListener {

        private WeakReference<BasePlayer> player;

        FirstFrameAdapter(BasePlayer player) {
            this.player = new WeakReference<BasePlayer>(player);
        }

        @Override
        public void onFirstFrame() {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.notifyFirstFrame();
            }
        }
    }

    private static class VideoSizeAdapter implements OnVideoSizeChangedListener {

        private WeakReference<BasePlayer> player;

        VideoSizeAdapter(BasePlayer player) {
            this.player = new WeakReference<BasePlayer>(player);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.notifyVideoSizeChanged(width, height);
            }
        }
    }

    private static class MediaInfoAdapter implements OnMediaInfoListener {

        private WeakReference<BasePlayer> player;

        MediaInfoAdapter(BasePlayer player) {
            this.player = new WeakReference<>(player);
        }

        @Override
        public void onMediaInfo(MediaInfo mediaInfo) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                // Routed through dispatchMediaInfo, which also caches the value, so getMediaInfo
                // stays current even when no media-info listener is set.
                playerProxy.dispatchMediaInfo(mediaInfo);
            }
        }
    }

    private static class RenderAdapter implements OnRenderListener {

        private WeakReference<BasePlayer> player;

        RenderAdapter(BasePlayer player) {
            this.player = new WeakReference<>(player);
        }

        @Override
        public void onFloatEvent(int event, float value) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchFloatEvent(event, value);
            }
        }

        @Override
        public void onRenderStart() {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.notifyRenderStart();
            }
        }

        @Override
        public void onRenderPause() {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.notifyRenderPause();
            }
        }
    }

    private static class EndAdapter implements OnPlayEndListener {
        private WeakReference<BasePlayer> player;

        EndAdapter(BasePlayer player) {
            this.player = new WeakReference<>(player);
        }

        @Override
        public void onPlayEnd() {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.notifyPlayEnd();
            }
        }
    }

    /**
     * One adapter carries all three message shapes, mapping each onto its own dispatch method,
     * which all end at messageListener.
     */
    private static class MessageAdapter implements OnMessageListener {

        private WeakReference<BasePlayer> player;

        MessageAdapter(BasePlayer player) {
            this.player = new WeakReference<BasePlayer>(player);
        }

        @Override
        public void onStringEvent(int event, String msg) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchStringEvent(event, msg);
            }
        }

        @Override
        public void onLongStringEvent(int event, long param, String msg) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchLongStringEvent(event, param, msg);
            }
        }

        @Override
        public void onLongEvent(int event, long param) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchLongEvent(event, param);
            }
        }
    }

    private static class DataAdapter implements OnDataListener {

        private WeakReference<BasePlayer> player;

        DataAdapter(BasePlayer player) {
            this.player = new WeakReference<>(player);
        }

        @Override
        public void onData(int id, byte[] data) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchDataEvent(id, data);
            }
        }
    }

    private static class TrackAdapter implements OnTrackListener {

        private WeakReference<BasePlayer> player;

        TrackAdapter(BasePlayer player) {
            this.player = new WeakReference<>(player);
        }

        @Override
        public void onTrackChanged(TrackInfo trackInfo) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchTrack(trackInfo);
            }
        }

        @Override
        public void onTrackError(TrackInfo trackInfo, ErrorInfo errorInfo) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchTrackError(trackInfo, errorInfo);
            }
        }
    }

    private static class BitmapAdapter implements OnBitmapListener {

        private WeakReference<BasePlayer> player;

        BitmapAdapter(BasePlayer player) {
            this.player = new WeakReference<>(player);
        }

        @Override
        public void onBitmap(Bitmap bitmap, int width, int height) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchBitmap(bitmap, width, height);
            }
        }
    }

    private void dispatchBitmap(Bitmap bitmap, int width, int height) {
        OnBitmapListener listener = bitmapListener;
        if (null != listener) {
            listener.onBitmap(bitmap, width, height);
        }
    }

    private static class EventCodeAdapter implements OnEventCodeListener {

        private WeakReference<BasePlayer> player;

        EventCodeAdapter(BasePlayer player) {
            this.player = new WeakReference<>(player);
        }

        @Override
        public void onEventCode(int code) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.notifyEventCode(code);
            }
        }
    }

    /**
     * This adapter reaches the native player only through setOnProgressListener; until then it is
     * never called.
     */
    private static class ProgressAdapter implements OnProgressListener {

        private WeakReference<BasePlayer> player;

        ProgressAdapter(BasePlayer player) {
            this.player = new WeakReference<>(player);
        }

        @Override
        public void onProgress(long position, long bufferedPosition) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                playerProxy.dispatchProgress(position, bufferedPosition);
            }
        }

    }

    private static class EventParamAdapter implements OnEventParamListener {

        private WeakReference<BasePlayer> player;

        EventParamAdapter(BasePlayer player) {
            this.player = new WeakReference<>(player);
        }


        @Override
        public void onEventParam(Map<String, String> eventParam) {
            BasePlayer playerProxy = player.get();
            if (null != playerProxy) {
                // Calls the private onEventParam of the outer player, which then forwards the map
                // to eventParamListener.
                playerProxy.onEventParam(eventParam);
            }
        }
    }

    /**
     * Position and buffered position are passed on exactly as the native player reported them,
     * with no conversion or clamping.
     */
    private void dispatchProgress(long position, long bufferedPosition) {
        OnProgressListener listener = progressListener;
        if (null != listener) {
            listener.onProgress(position, bufferedPosition);
        }
    }
}
