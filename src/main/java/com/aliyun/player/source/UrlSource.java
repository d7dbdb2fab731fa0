/*
 * A playable source holding one address, set and read as a string.
 */
package com.aliyun.player.source;

public class UrlSource {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
