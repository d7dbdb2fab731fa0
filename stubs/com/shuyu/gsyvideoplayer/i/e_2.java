// Stand-in for GSYVideoPlayer's PlayerFactory (e_2 as the code names it): which engine players use.
package com.shuyu.gsyvideoplayer.i;

public class e_2 {
    private static Class<?> playManager;

    /** Sets the engine class. */
    public static void a(Class<?> manager) {
        playManager = manager;
    }

    public static Class<?> getPlayManager() {
        return playManager;
    }
}
