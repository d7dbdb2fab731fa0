/*
 * Player that uses a JniSaasPlayer as its native player and forwards each source setter to it:
 * STS, URL, vid, config, setting, item and options. Each setter does nothing when
 * getNativePlayer() is not a JniSaasPlayer. The native player is given a WeakStatusListener, which
 * holds this player weakly and passes onVidStatus and onSourceStatus to the app's listener stored
 * by setStatusListener. The answer is Status.Invalid when the player has been collected or no app
 * listener is set.
 */
package com.aliyun.player;

import android.content.Context;

import com.aliyun.player.nativeclass.JniSaasPlayer;
import com.aliyun.player.nativeclass.NativePlayerBase;
import com.aliyun.player.source.SourceConfig;
import com.aliyun.player.source.SourceItem;
import com.aliyun.player.source.SourceOptions;
import com.aliyun.player.source.SourceSetting;
import com.aliyun.player.source.StsSource;
import com.aliyun.player.source.UrlSource;

import java.lang.ref.WeakReference;

class NativeAliPlayer extends BasePlayer implements AliPlayer {

    /**
     * Set only through setStatusListener; while it is null, every status query answers Invalid.
     */
    private AliPlayer.StatusListener userListener = null;
    /**
     * Package-visible so ListPlayer can hand the same listener to its own native player.
     */
    StatusListener internalListener = new WeakStatusListener(NativeAliPlayer.this);

    /**
     * The STS source goes to setStsSource on the native player.
     */
    @Override
    public void setUrlSource(StsSource source) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if (nativePlayerBase instanceof JniSaasPlayer) {
            JniSaasPlayer aphoneSaasPlayer = (JniSaasPlayer) nativePlayerBase;
            aphoneSaasPlayer.setStsSource(source);
        }
    }

    /**
     * Forwards removal by source id; nothing happens without a JniSaasPlayer.
     */
    @Override
    public void removeSource(String sourceId) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if (nativePlayerBase instanceof JniSaasPlayer) {
            JniSaasPlayer aphoneSaasPlayer = (JniSaasPlayer) nativePlayerBase;
            aphoneSaasPlayer.removeSource(sourceId);
        }
    }

    /**
     * Same null guard as in ListPlayer. createNativePlayer may run before this class's field
     * initializers, and then internalListener is still null.
     */
    @Override
    protected NativePlayerBase createNativePlayer(Context context) {
        NativePlayerBase nativePlayer = new JniSaasPlayer(context);
        if(internalListener == null)
            internalListener = new WeakStatusListener(NativeAliPlayer.this);
        nativePlayer.setStatusListener(internalListener);
        return nativePlayer;
    }

    /**
     * A UrlSource is handed to the native setVidSource.
     */
    @Override
    public void setVidSource(UrlSource urlSource) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if (nativePlayerBase instanceof JniSaasPlayer) {
            JniSaasPlayer aphoneSaasPlayer = (JniSaasPlayer) nativePlayerBase;
            aphoneSaasPlayer.setVidSource(urlSource);
        }
    }

    @Override
    public void setUrlSourceItem(UrlSource urlSource) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if (nativePlayerBase instanceof JniSaasPlayer) {
            JniSaasPlayer aphoneSaasPlayer = (JniSaasPlayer) nativePlayerBase;
            aphoneSaasPlayer.setUrlSourceItem(urlSource);
        }
    }

    @Override
    public void setSourceConfig(SourceConfig config) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if (nativePlayerBase instanceof JniSaasPlayer) {
            JniSaasPlayer aphoneSaasPlayer = (JniSaasPlayer) nativePlayerBase;
            aphoneSaasPlayer.setSourceConfig(config);
        }
    }

    @Override
    public void setSourceSetting(SourceSetting setting) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if (nativePlayerBase instanceof JniSaasPlayer) {
            JniSaasPlayer aphoneSaasPlayer = (JniSaasPlayer) nativePlayerBase;
            aphoneSaasPlayer.setSourceSetting(setting);
        }
    }

    @Override
    public void setSourceItem(SourceItem item) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if (nativePlayerBase instanceof JniSaasPlayer) {
            JniSaasPlayer aphoneSaasPlayer = (JniSaasPlayer) nativePlayerBase;
            aphoneSaasPlayer.setSourceItem(item);
        }
    }

    @Override
    public void setSourceOptions(SourceOptions options) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if (nativePlayerBase instanceof JniSaasPlayer) {
            JniSaasPlayer aphoneSaasPlayer = (JniSaasPlayer) nativePlayerBase;
            aphoneSaasPlayer.setSourceOptions(options);
        }
    }

    /**
     * Only stores the listener. The native player keeps the same internal listener, which reads
     * userListener at each call, so a change takes effect on the next status query.
     */
    @Override
    public void setStatusListener(AliPlayer.StatusListener listener) {
        userListener = listener;
    }

    /**
     * 把片源状态转交给应用设置的监听器
     * @param source 片源信息
     */
    private AliPlayer.Status notifySourceStatus(StsSource source) {
        if(null != userListener) {
            return userListener.onSourceStatus(source);
        }
        // With no app listener, Invalid is returned to the caller.
        return AliPlayer.Status.Invalid;
    }
    /**
     * 片源回调
     */
    private Status notifyVidStatus(UrlSource urlSource) {
        if(null != userListener) {
            return userListener.onVidStatus(urlSource);
        }
        // Same fallback as for STS sources when no app listener is set.
        return AliPlayer.Status.Invalid;
    }

    /**
     * 内部回调到 jni 的状态监听器
     */
    static class WeakStatusListener implements AliPlayer.StatusListener {

        /**
         * Weak, so this listener, once handed to the native player, does not on its own keep the
         * NativeAliPlayer reachable.
         */
        private WeakReference<NativeAliPlayer> playerRef;

        WeakStatusListener(NativeAliPlayer playerBase){
            this.playerRef = new WeakReference<>(playerBase);
        }

        @Override
        public Status onVidStatus(UrlSource urlSource) {
            // get returns null once the player has been collected, and the query then falls
            // through to Invalid.
            NativeAliPlayer playerbase = playerRef.get();
            if(playerbase != null) {
               return playerbase.notifyVidStatus(urlSource);
            }
            return Status.Invalid;
        }

        @Override
        public Status onSourceStatus(StsSource source) {
            // Same lookup as onVidStatus, for STS sources.
            NativeAliPlayer playerbase = playerRef.get();
            if(playerbase != null) {
                return playerbase.notifySourceStatus(source);
            }
            return Status.Invalid;
        }
    }

    /**
     * Passes context and traceId to the base player. internalListener is assigned after this super
     * call returns.
     */
    public NativeAliPlayer(Context context, String traceId){
        super(context, traceId);
    }
}
