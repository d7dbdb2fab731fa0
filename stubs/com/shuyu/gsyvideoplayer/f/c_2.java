// Stand-in for GSYVideoPlayer's ProxyCacheManager (c_2 as the code names it): the proxy cache server it holds.
package com.shuyu.gsyvideoplayer.f;

import android.content.Context;

import com.danikula.videocache.i;

import java.io.File;

public class c_2 {
    private static final c_2 INSTANCE = new c_2();
    private i proxy;

    /** The manager. */
    public static c_2 c() {
        return INSTANCE;
    }

    /** The proxy server for the cache folder (null: the default one), made on first use. */
    public static i b(Context context, File cacheDir) {
        if (INSTANCE.proxy == null) {
            INSTANCE.proxy = new i();
        }
        return INSTANCE.proxy;
    }

    /** Replaces the proxy server (null drops it). */
    public void a(i proxy) {
        this.proxy = proxy;
    }
}
