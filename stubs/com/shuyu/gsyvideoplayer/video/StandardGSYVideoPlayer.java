// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a FrameLayout keeping the player's states and callbacks without decoding video.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.d_2;
import com.shuyu.gsyvideoplayer.g.b;
import com.shuyu.gsyvideoplayer.g.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * Inflates getLayoutId() (none: a bare start button), keeps the url, state (V: 0 normal,
 * 1 preparing, 2 playing, 5 paused, 6 completed, 7 error), speed, looping and the callback; each
 * state change runs its ui step (R, T, V, U, W, S) and then U0. Starting plays at once.
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The start button. */
    protected View t1;
    /** The current state. */
    protected int V = CURRENT_STATE_NORMAL;
    /** Touch flags: changing position, volume, brightness. */
    protected boolean d1, c1, f1;
    protected Context v0;
    /** The render surface, made when playing starts. */
    protected com.shuyu.gsyvideoplayer.render.a s;

    private String url;
    private String title;
    private Map<String, String> headers;
    private float speed = 1f;
    private boolean looping;
    private int dismissControlTime = 2500;
    private b callBack;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        v0 = context;
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        t1 = findViewById(getResources().getIdentifier("start", "id", context.getPackageName()));
        if (t1 == null) {
            t1 = new ImageView(context);
            addView(t1);
        }
        t1.setOnClickListener(v -> {
            if (V == CURRENT_STATE_PLAYING) {
                c();
            } else if (V == CURRENT_STATE_PAUSE) {
                f();
            } else {
                if (callBack != null) {
                    callBack.l(url, title, this);
                }
                L();
            }
        });
    }

    /** The player's layout; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        this.url = url;
        this.title = title;
        if (changeState) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        headers = mapHeadData;
        return setUp(url, cacheWithPlay, cachePath, title);
    }

    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        return setUp(url, cacheWithPlay, cachePath, title, true);
    }

    /** Sets the video up. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title);
    }

    /** Starts playing. */
    public void L() {
        setStateAndUi(CURRENT_STATE_PREPAREING);
        s = new com.shuyu.gsyvideoplayer.render.a(this);
        if (callBack != null) {
            callBack.g(url, title, this);
        }
        playing(true);
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** Pauses. */
    public void c() {
        if (V == CURRENT_STATE_PLAYING) {
            playing(false);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Resumes after a pause. */
    public void f() {
        if (V == CURRENT_STATE_PAUSE) {
            playing(true);
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Releases the player. */
    public void G() {
        playing(false);
        s = null;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    /** The engine reached the end: loops, or completes and tells the callback. */
    public void onAutoCompletion() {
        if (looping) {
            return;
        }
        playing(false);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (callBack != null) {
            callBack.d(url, title, this);
        }
    }

    private void playing(boolean playing) {
        d_2.x().setPlaying(playing);
        d_2.x().b(playing ? this::onAutoCompletion : null);
    }

    protected void setStateAndUi(int state) {
        V = state;
        switch (state) {
            case CURRENT_STATE_NORMAL:
                R();
                break;
            case CURRENT_STATE_PREPAREING:
                T();
                break;
            case CURRENT_STATE_PLAYING:
                V();
                break;
            case CURRENT_STATE_PAUSE:
                U();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                W();
                break;
            case CURRENT_STATE_ERROR:
                S();
                break;
        }
        U0();
    }

    /** Saves the current frame (the stand-in has none: a black picture of the view's size) to file. */
    public void a(File file, boolean high, c listener) {
        boolean saved = false;
        Bitmap frame = Bitmap.createBitmap(Math.max(16, getWidth()), Math.max(9, getHeight()), Bitmap.Config.ARGB_8888);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            saved = frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            saved = false;
        }
        listener.a(saved, file);
    }

    public d_2 getGSYVideoManager() {
        return d_2.x();
    }

    public void setVideoAllCallBack(b callBack) {
        this.callBack = callBack;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setDismissControlTime(int time) {
        dismissControlTime = time;
    }

    public String getUrl() {
        return url;
    }

    public com.shuyu.gsyvideoplayer.render.a getRenderProxy() {
        return s;
    }

    public int getCurrentState() {
        return V;
    }

    // The ui steps of each state and of touches; the stand-in draws nothing in them.
    protected void R() {
    }

    protected void S() {
    }

    protected void T() {
    }

    protected void U() {
    }

    protected void V() {
    }

    protected void W() {
    }

    protected void X() {
    }

    protected void N0() {
    }

    protected void O0() {
    }

    protected void P0() {
    }

    protected void Q0() {
    }

    protected void R0() {
    }

    protected void S0() {
    }

    protected void U0() {
    }

    protected void d0() {
    }

    protected void b(float x, float y) {
    }
}
