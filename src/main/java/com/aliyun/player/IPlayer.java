/*
 * Declares the player's whole control surface: lifecycle calls such as prepare, start, pause,
 * stop, reload, reset and release, seeking, the render target, volume, speed, mirror, rotate,
 * scale and looping settings, track queries, and small listener interfaces through which the
 * engine reports state, errors, frames, media info, progress and events. Enums carry the fixed
 * choices, and SeekMode and PropertyKey each wrap a raw value exposed through getValue().
 */
package com.aliyun.player;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.AVPOptions;
import com.aliyun.player.nativeclass.LoopingMode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.TrackInfo;

import java.util.Map;

/**
 * The player's public calls and the listeners it reports to.
 */
public interface IPlayer {

    /**
     * Flip applied to the picture, set with setMirrorMode and read back with getMirrorMode.
     */
    enum MirrorMode {NONE, HORIZONTAL, VERTICAL}

    /**
     * Rotation in quarter turns, set with setRotateMode.
     */
    enum RotateMode {DEGREE_0, DEGREE_90, DEGREE_180, DEGREE_270}

    /**
     * How the video fits its view, set with setScaleMode and read back with getScaleMode.
     */
    enum ScaleMode {FIT, FILL, CROP}

    /**
     * Address family choice passed to setIPResolveType.
     */
    enum IPResolveType {ANY, V4, V6}

    /**
     * Keys for getOption, whose result is typed Object, so the caller casts it to what that option
     * yields.
     */
    enum Option {RENDER_FPS, DOWNLOAD_BITRATE}

    enum SeekMode {
        /**
         * Each constant holds a fixed int exposed by getValue(), e.g. Accurate gives 1 and
         * Inaccurate 16; seekTo(long, SeekMode) takes one of these constants.
         */
        Accurate(1), Inaccurate(16);

        private final int value;

        SeekMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    enum PropertyKey {
        /**
         * Each key maps to the string getValue() returns, e.g. RESPONSE_INFO gives "responseInfo";
         * getProperty takes the constant and returns a String.
         */
        RESPONSE_INFO("responseInfo"), CONNECT_INFO("connectInfo");

        private final String value;

        PropertyKey(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    interface OnStateChangedListener {
        void onStateChanged();
    }

    interface OnInfoListener {
        void onInfo(InfoBean infoBean);
    }

    interface TrackSelector {
        int selectTrack(TrackInfo[] trackInfos);
    }

    interface OnErrorListener {
        void onError(ErrorInfo errorInfo);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnFirstFrameListener {
        void onFirstFrame();
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnMediaInfoListener {
        void onMediaInfo(MediaInfo mediaInfo);
    }

    interface OnRenderListener {
        /**
         * Float events come as an int event code plus a value; render start and pause are separate
         * calls.
         */
        void onFloatEvent(int event, float value);

        void onRenderStart();

        void onRenderPause();
    }

    interface OnPlayEndListener {
        void onPlayEnd();
    }

    /**
     * Engine messages come in three shapes, each tagged with an int event code: text only, a long
     * plus text, or a long only.
     */
    interface OnMessageListener {
        void onStringEvent(int event, String msg);

        void onLongStringEvent(int event, long param, String msg);

        void onLongEvent(int event, long param);
    }

    interface OnDataListener {
        /**
         * Raw bytes, tagged with an int id.
         */
        void onData(int id, byte[] data);
    }

    interface OnTrackListener {
        void onTrackChanged(TrackInfo trackInfo);

        void onTrackError(TrackInfo trackInfo, ErrorInfo errorInfo);
    }

    interface OnBitmapListener {
        void onBitmap(Bitmap bitmap, int width, int height);
    }

    interface OnEventCodeListener {
        void onEventCode(int code);
    }

    interface OnProgressListener {
        /**
         * Reports the play position together with the buffered position, both as longs.
         */
        void onProgress(long position, long bufferedPosition);
    }

    interface OnEventParamListener {
        void onEventParam(Map<String, String> eventParam);
    }

    long getDuration();

    MediaInfo getMediaInfo();

    int getVideoHeight();

    int getVideoWidth();

    float getVolume();

    void reload();

    LoopingMode getLoopingMode();

    float getSpeed();

    MirrorMode getMirrorMode();

    boolean isMute();

    boolean isDisplayOnPause();

    RotateMode getRotateMode();

    void pause();

    void prepare();

    /**
     * Returns an int, while getDuration and seekTo use long, so callers comparing positions must
     * mind the widening.
     */
    int getPosition();

    String getPlayerInfo();

    void release();

    void redraw();

    void seekTo(long position);

    void seekTo(long position, SeekMode seekMode);

    /**
     * setDisplay and setSurface are two ways to hand over the render target: a SurfaceHolder or a
     * bare Surface.
     */
    void setDisplay(SurfaceHolder sh);

    void setSurface(Surface surface);

    void start();

    void stop();

    ScaleMode getScaleMode();

    boolean isLoop();

    void clearScreen();

    void snapshot();

    void setOpenNearest(boolean openNearest);

    void setWidthDp(int widthDp);

    void setHeightDp(int heightDp);

    void setTraceId(String traceId);

    void setAddress(String addr);

    String queryConfig(String configInfo);

    void setSpeed(float speed);

    void setClearFrame(boolean clearFrame);

    void setEnable(boolean enable);

    void setRate(boolean rate);

    void setLowBuffer(int lowBuffer);

    void setRecoverBufferDuration(int recoverBufferDuration, boolean b);

    void setDurationMs(int durationMS);

    void setFileName(String fileName);

    void setOptions(AVPOptions options);

    void setMirrorMode(MirrorMode mirrorMode);

    void setRotateMode(RotateMode rotateMode);

    void setScaleMode(ScaleMode scaleMode);

    void setLoopingMode(LoopingMode mode);

    /**
     * Takes the track type as an int; TrackInfo numbers types by Type's ordinal, so TYPE_AUDIO is
     * 1. getCurrentTrack takes the enum instead.
     */
    @Deprecated
    TrackInfo getTrack(int type);

    TrackInfo getCurrentTrack(TrackInfo.Type type);

    void setMute(boolean mute);

    void setVolume(float volume);

    void setOnStateChangedListener(OnStateChangedListener listener);

    void setOnFirstFrameListener(OnFirstFrameListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setTrackSelector(TrackSelector listener);

    void setOnMediaInfoListener(OnMediaInfoListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnRenderListener(OnRenderListener listener);

    void setOnPlayEndListener(OnPlayEndListener listener);

    void setOnTrackListener(OnTrackListener listener);

    void setOnDataListener(OnDataListener listener);

    void setOnMessageListener(OnMessageListener listener);

    void setTypeEnabled(int type, boolean open);

    void setSize(int width, int height);

    void setOnEventCodeListener(OnEventCodeListener listener);

    void setOnBitmapListener(OnBitmapListener listener);

    String generateUrl(String src, String key, String token, int recoverBufferDuration);

    void setMediaSource(com.cicada.player.utils.media.a iMediaSource);

    String getProperty(PropertyKey property);

    Object getOption(Option type);

    void setOnProgressListener(OnProgressListener listener);

    void setIPResolveType(IPResolveType type);

    void setOnEventParamListener(OnEventParamListener listener);

    void setValues(int[] values);

    void setExtra(String value);

    void reset();
}
