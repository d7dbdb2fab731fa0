package com.aliyun.player.nativeclass;

/**
 * Settings for the live time request: a is the HTTP proxy, b the referrer, c the timeout in
 * milliseconds, l the user agent; a() gives the extra headers as "Name: value" lines.
 */
public class d_2 {
    public String a;
    public String b;
    public int c;
    public String l;
    private String[] headers;

    public String[] a() {
        return headers;
    }

    public void a(String[] headers) {
        this.headers = headers;
    }
}
