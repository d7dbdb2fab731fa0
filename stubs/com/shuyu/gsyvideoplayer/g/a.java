// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener: what the manager tells its player.
package com.shuyu.gsyvideoplayer.g;

public interface a {
    void onAutoCompletion();
}
