// Stand-in for GSYVideoPlayer's GSYSampleCallBack: the player's callbacks, each doing nothing unless overridden.
package com.shuyu.gsyvideoplayer.g;

public class b {
    /** Prepared. */
    public void g(String url, Object... objects) {
    }

    /** Played to the end. */
    public void d(String url, Object... objects) {
    }

    /** Start clicked. */
    public void l(String url, Object... objects) {
    }

    /** Error. */
    public void p(String url, Object... objects) {
    }
}
