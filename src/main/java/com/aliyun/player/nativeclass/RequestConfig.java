package com.aliyun.player.nativeclass;

/**
 * Settings for the live time request: the HTTP proxy, the referrer, the timeout in milliseconds,
 * the user agent, and the extra headers as "Name: value" lines.
 */
public class RequestConfig {
    public String httpProxy;
    public String referrer;
    public int timeout;
    public String userAgent;
    private String[] headers;

    public String[] getCustomHeaders() {
        return headers;
    }

    public void setCustomHeaders(String[] headers) {
        this.headers = headers;
    }
}
