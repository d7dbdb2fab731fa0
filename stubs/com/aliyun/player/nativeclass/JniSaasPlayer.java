// Stand-in for the player's native single-source engine: takes the source objects and plays their address.
package com.aliyun.player.nativeclass;

import android.content.Context;

import com.aliyun.player.source.SourceConfig;
import com.aliyun.player.source.SourceItem;
import com.aliyun.player.source.SourceOptions;
import com.aliyun.player.source.SourceSetting;
import com.aliyun.player.source.StsSource;
import com.aliyun.player.source.UrlSource;

public class JniSaasPlayer extends NativePlayerBase {

    public JniSaasPlayer(Context context) {
    }

    public void setStsSource(StsSource source) {
        setSource(source.getUrl(), source);
    }

    public void setVidSource(UrlSource source) {
        setSource(source.getUrl(), source);
    }

    public void setUrlSourceItem(UrlSource source) {
        setSource(source.getUrl(), null);
    }

    /** Drops the current source when it is the playlist source with this id. */
    public void removeSource(String sourceId) {
        Object current = getStatusSource();
        if (current instanceof StsSource && sourceId.equals(((StsSource) current).getUid())) {
            setSource(null, null);
        }
    }

    // Settings the stand-in takes and does not use: it plays the source's address only.
    public void setSourceConfig(SourceConfig config) {
    }

    public void setSourceSetting(SourceSetting setting) {
    }

    public void setSourceItem(SourceItem item) {
    }

    public void setSourceOptions(SourceOptions options) {
    }
}
