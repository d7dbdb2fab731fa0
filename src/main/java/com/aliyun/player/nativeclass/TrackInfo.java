package com.aliyun.player.nativeclass;

/**
 * One track of the media. The engine numbers track types by Type's ordinal.
 */
public class TrackInfo {

    public enum Type {TYPE_VIDEO, TYPE_AUDIO, TYPE_SUBTITLE}

    private Type type;

    public TrackInfo(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
