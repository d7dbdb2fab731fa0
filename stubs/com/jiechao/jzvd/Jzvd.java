// Stand-in for Jzvd's Jzvd: a FrameLayout keeping one player's source, state, speed and mirror without decoding video.
package com.jiechao.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The player on screen is the one started last; releaseAll resets it. */
public class Jzvd extends FrameLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PLAYING = 5;
    public static final int STATE_PAUSE = 6;

    private static Jzvd current;

    public int state = STATE_NORMAL;
    public String url;
    public String title;
    public Class<?> mediaInterface;
    public int widthRatio;
    public int heightRatio;
    public float speed = 1f;
    public boolean mirror;

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen, Class<?> mediaInterface) {
        this.url = url;
        this.title = title;
        this.mediaInterface = mediaInterface;
        state = STATE_NORMAL;
    }

    public void startVideo() {
        if (current != null && current != this) {
            current.state = STATE_NORMAL;
        }
        current = this;
        state = STATE_PLAYING;
    }

    /** Stops the player on screen. */
    public static void releaseAll() {
        if (current != null) {
            current.state = STATE_NORMAL;
            current = null;
        }
    }

    /** True when a full-screen player took the press; the stand-in has none. */
    public static boolean handleBackPress() {
        return false;
    }
}
