/*
 * Playlist player that builds a JniSaasListPlayer as its native player and forwards each list
 * operation to it: adding, inserting, removing, moving and querying sources by uid or index. Every
 * method first checks that getNativePlayer() is a JniSaasListPlayer. If it is not, commands do
 * nothing and queries return false, null or 100. Most calls are logged under LOG_TAG.
 * Source-status callbacks reach the listener kept by NativeAliPlayer through the shared
 * internalListener.
 */
package com.aliyun.player;

import android.content.Context;

import com.aliyun.player.nativeclass.JniSaasListPlayer;
import com.aliyun.player.nativeclass.NativePlayerBase;
import com.aliyun.player.source.StsSource;
import com.cicada.player.utils.Logger;

class ListPlayer extends NativeAliPlayer implements PlaylistPlayer {

    private static final String LOG_TAG = "NativePlayerBase_ApsaraVideListPlayer";

    /**
     * Builds the list variant of the native player and gives it the weak status listener, so
     * status queries reach the listener the app set through setStatusListener.
     */
    @Override
    protected NativePlayerBase createNativePlayer(Context context) {
        NativePlayerBase nativePlayer = new JniSaasListPlayer(context);
        // Field initializers in NativeAliPlayer run only after the base constructor returns, so
        // internalListener is still null if this is called earlier. Creating it here keeps the
        // native player from getting a null listener.
        if(internalListener == null)
            internalListener = new WeakStatusListener(ListPlayer.this);
        nativePlayer.setStatusListener(internalListener);
        return nativePlayer;
    }

    /**
     * The arguments go to the native updateSource in reverse order, url first and vid second; the
     * log labels vid as uid.
     */
    @Override
    public void updateSource(String vid, String url) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "updateSource = " + url+ " , uid = "+ vid);
            ((JniSaasListPlayer)nativePlayerBase).updateSource(url, vid);
        }
    }

    /**
     * Reads the current uid from the native list player; returns null when the native player is
     * not a list player.
     */
    @Override
    public String getCurrentId() {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            String result = ((JniSaasListPlayer)nativePlayerBase).getCurrentUid();
            Logger.d(LOG_TAG, "getCurrentUid   = " + result);
            return result;
        }
        return null;
    }

    /**
     * 清除
     */
    @Override
    public void clear() {
        // Empties the native list; nothing happens without a list player.
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "removeSource  clear");
            ((JniSaasListPlayer)nativePlayerBase).clear();
        }
    }

    /**
     * Removes the entry with this uid through the native removeByUid.
     */
    @Override
    public void removeById(String uid) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "removeByUid = " + uid);
            ((JniSaasListPlayer)nativePlayerBase).removeByUid(uid);
        }
    }

    /**
     * Moves by position; selectSource below moves by uid through the String overload of moveTo.
     */
    @Override
    public void moveTo(int index) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "moveTo = " + index);
            ((JniSaasListPlayer)nativePlayerBase).moveTo(index);
        }
    }

    @Override
    public void selectSource(String uid) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "moveTo uid = " + uid);
            ((JniSaasListPlayer)nativePlayerBase).moveTo(uid);
        }
    }

    /**
     * 移动到下一个片源
     */
    @Override
    public boolean moveToNext() {
        // Returns the native result, or false when there is no list player to move.
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "moveToNext  ");
            return ((JniSaasListPlayer)nativePlayerBase).moveToNext();
        }
        return false;
    }

    /**
     * 添加sourceItem
     */
    @Override
    public void addItem(String vid, String url) {
        // As in updateSource, the native addVid takes url first and vid second.
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "addVid = " + url+ " , uid = "+ vid);
            ((JniSaasListPlayer)nativePlayerBase).addVid(url, vid);
        }
    }

    /**
     * Returns the native answer, or false without a list player.
     */
    @Override
    public boolean hasPrevious() {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "hasPrevious  ");
            return ((JniSaasListPlayer)nativePlayerBase).hasPrevious();
        }
        return false;
    }

    @Override
    public boolean removeSource(StsSource source) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "removeSource sts ");
            // The STS source goes to removeSource as given. This method only relays the
            // native result.
            return ((JniSaasListPlayer)nativePlayerBase).removeSource(source);
        }
        return false;
    }

    @Override
    public void removeAt(int index) {
        // The native removal runs before the log line, so the log appears only after removeAt
        // returns.
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            ((JniSaasListPlayer)nativePlayerBase).removeAt(index);
            Logger.d(LOG_TAG, "removeAt   = " + index);
        }
    }

    /**
     * Reports whether the native list holds this uid; false also covers the case of no list
     * player.
     */
    @Override
    public boolean containsSource(String uid) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "containsSource uid = "+ uid);
            return ((JniSaasListPlayer)nativePlayerBase).containsSource(uid);
        }
        return false;
    }

    /**
     * Appends an STS source and returns the native result, or false without a list player.
     */
    @Override
    public boolean addSource(StsSource source) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "addSource sts ");
            return ((JniSaasListPlayer)nativePlayerBase).addSource(source);
        }
        return false;
    }

    /**
     * The uid is passed through unchanged as the first argument of the native insertSource, before
     * the source.
     */
    @Override
    public boolean insertSource(String uid, StsSource source) {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            Logger.d(LOG_TAG, "insertSource sts uid = "+ uid);
            return ((JniSaasListPlayer)nativePlayerBase).insertSource(uid, source);
        }
        return false;
    }

    @Override
    public int getCurrentIndex() {
        NativePlayerBase nativePlayerBase = getNativePlayer();
        // The value comes from getCurrentIndex on the native list player.
        if(nativePlayerBase instanceof JniSaasListPlayer) {
            int result = ((JniSaasListPlayer)nativePlayerBase).getCurrentIndex();
            Logger.d(LOG_TAG, "getCurrentIndex   = " + result);
            return result;
        }
        // Without a list player the method returns 100 and does not read an index.
        return 100;
    }


    /**
     * Passes context and traceId to the base player, which is expected to call createNativePlayer.
     */
    public ListPlayer(Context context, String traceId) {
        super(context, traceId);
    }

}
