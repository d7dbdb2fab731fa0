package com.aliyun.player.source;

/**
 * A playlist source: its id in the list and the address it plays.
 */
public class StsSource {
    private String uid;
    private String url;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
