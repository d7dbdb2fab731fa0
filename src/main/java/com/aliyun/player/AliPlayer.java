/*
 * Adds the source side of the player on top of IPlayer: calls that hand the engine URL, playlist,
 * config, setting, item and option objects, a call that removes a source by id, and a
 * StatusListener that answers Valid or Invalid for each UrlSource or StsSource it is asked about.
 */
package com.aliyun.player;

import com.aliyun.player.source.SourceConfig;
import com.aliyun.player.source.SourceItem;
import com.aliyun.player.source.SourceOptions;
import com.aliyun.player.source.SourceSetting;
import com.aliyun.player.source.StsSource;
import com.aliyun.player.source.UrlSource;

/**
 * A player fed with sources; the engine asks a StatusListener about the sources it opens.
 */
public interface AliPlayer extends IPlayer {

    /**
     * The answer a StatusListener returns for each source.
     */
    enum Status {Valid, Invalid}

    interface StatusListener {
        Status onVidStatus(UrlSource urlSource);

        Status onSourceStatus(StsSource source);
    }

    void setUrlSource(StsSource source);

    void removeSource(String sourceId);

    void setVidSource(UrlSource urlSource);

    void setUrlSourceItem(UrlSource urlSource);

    void setSourceConfig(SourceConfig config);

    void setSourceSetting(SourceSetting setting);

    void setSourceItem(SourceItem item);

    void setSourceOptions(SourceOptions options);

    void setStatusListener(StatusListener listener);
}
