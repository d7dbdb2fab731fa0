// Stand-in for GSYVideoPlayer's GSYVideoManager (d_2 as the code names it): the player options and whether it plays.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.g.a;
import com.shuyu.gsyvideoplayer.h.c_2;

import java.util.ArrayList;
import java.util.List;

/** The one manager of the players: keeps the engine options set last and the playing player's state. */
public class d_2 {
    private static final d_2 INSTANCE = new d_2();
    private List<c_2> options = new ArrayList<>();
    private a listener;
    private boolean playing;

    public static d_2 x() {
        return INSTANCE;
    }

    /** Sets the engine options (IJK format/player options). */
    public void a(List<c_2> optionModelList) {
        options = optionModelList;
    }

    /** Sets the media listener (null: none). */
    public void b(a listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Set by the player as it starts and stops. */
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void stop() {
        playing = false;
    }
}
