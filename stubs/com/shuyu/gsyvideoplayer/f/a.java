// Stand-in for GSYVideoPlayer's CacheFactory: keeps which proxy cache manager players use.
package com.shuyu.gsyvideoplayer.f;

public class a {
    private static Class<?> cacheManager;

    /** Sets the cache manager class. */
    public static void a(Class<?> manager) {
        cacheManager = manager;
    }
}
