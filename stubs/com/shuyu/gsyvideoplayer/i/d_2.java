// Stand-in for GSYVideoPlayer's IjkPlayerManager (d_2 as the code names it): the IJK engine's log level.
package com.shuyu.gsyvideoplayer.i;

public class d_2 {
    private static int logLevel;

    /** Sets the engine's log level. */
    public static void a(int level) {
        logLevel = level;
    }
}
