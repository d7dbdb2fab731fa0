package com.aliyun.player.nativeclass;

/**
 * What the engine found in the opened media: its tracks.
 */
public class MediaInfo {
    private TrackInfo[] trackInfos;

    public MediaInfo(TrackInfo[] trackInfos) {
        this.trackInfos = trackInfos;
    }

    public TrackInfo[] getTrackInfos() {
        return trackInfos;
    }
}
