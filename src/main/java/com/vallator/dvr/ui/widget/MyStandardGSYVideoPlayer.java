/*
 * Extends StandardGSYVideoPlayer with its own layout, a title taken from the url, a control
 * dismiss time of 7000 or 5000 chosen by FileUtils.checkPath, a switch image whose visibility is
 * reset after several superclass callbacks, and public helpers for mirroring the picture and
 * showing a snapshot. The three-argument setUp stores the url and sets the dismiss time, then
 * reaches the four-argument overload, which sets the title. setCloseSwitch only stores a flag, and
 * that flag takes effect at the next R, U, V, W or X callback. setMirrorFlip and loadSnapshot work
 * through the inherited s and a members.
 */
package com.vallator.dvr.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vallator.dvr.R;
import com.vallator.dvr.utils.FileUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.Map;

public class MyStandardGSYVideoPlayer extends StandardGSYVideoPlayer {
    private ImageView switchImage;
    private ImageView startImage;
    private ImageView snapImage;
    private String url;
    private boolean closeSwitch = true;
    private boolean playbackReset;

    public MyStandardGSYVideoPlayer(Context context) {
        this(context, false);
    }

    public MyStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initViews(context);
    }

    public MyStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    @Override
    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean looping) {
        playbackReset = false;
        // The title argument is ignored. The name is the text after the last '/', so
        // "/videos/a.mp4" gives "a.mp4". A url with no '/' makes lastIndexOf return -1, so
        // substring(0) keeps the whole url. A null url throws NullPointerException here.
        String name = url.substring(url.lastIndexOf("/")+1);
        return super.setUp(url, cacheWithPlay, cachePath, name, looping);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData,
                                String title) {
        playbackReset = false;
        // Same title rule as the overload above, and the header map is passed on to the
        // superclass.
        String name = url.substring(url.lastIndexOf("/")+1);
        return super.setUp(url, cacheWithPlay, cachePath, mapHeadData, name);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title) {
        playbackReset = false;
        String name = url.substring(url.lastIndexOf("/")+1);
        return super.setUp(url, cacheWithPlay, cachePath, name);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // Only this overload stores url, and sets the dismiss time for it as initViews does. It
        // then delegates with a null cache path to the overload above, which replaces the title.
        this.url = url;
        setDismissControlTime(FileUtils.checkPath(url) ? 7000 : 5000);
        return setUp(url, cacheWithPlay, null, title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_my_standard_video;
    }

    private void hideSwitch() {
        switchImage.setVisibility(GONE);
    }

    /**
     * closeSwitch starts true, so the switch stays hidden unless setCloseSwitch(false) was called
     * before one of the callbacks that use this method.
     */
    private void updateSwitchVisibility() {
        if (closeSwitch) {
            switchImage.setVisibility(GONE);
        } else {
            switchImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Runs from the constructors before any overload of setUp has stored a url, so the check below
     * sees url as null; setUp(url, cacheWithPlay, title) sets the time again for its url.
     */
    private void initViews(Context context) {
        switchImage = findViewById(R.id.iv_switch);
        startImage = findViewById(R.id.start);
        snapImage = findViewById(R.id.superplayer_iv_snap);
        snapImage.setVisibility(GONE);

        if (FileUtils.checkPath(url)){
            setDismissControlTime(7000);
        }else {
            setDismissControlTime(5000);
        }
    }

    /**
     * In each override below, the superclass runs first and the switch visibility is set after it
     * returns. N0, O0, P0, Q0, R0, S, S0, T and d0 hide the switch. R, U, V, W and X show or hide
     * it according to closeSwitch.
     */
    @Override
    protected void N0() {
        super.N0();
        hideSwitch();
    }

    @Override
    protected void O0() {
        super.O0();
        hideSwitch();
    }

    @Override
    protected void P0() {
        super.P0();
        hideSwitch();
    }

    @Override
    protected void Q0() {
        super.Q0();
        hideSwitch();
    }

    @Override
    protected void R() {
        super.R();
        updateSwitchVisibility();
    }

    @Override
    protected void R0() {
        super.R0();
        hideSwitch();
    }

    @Override
    protected void S() {
        super.S();
        hideSwitch();
    }

    @Override
    protected void S0() {
        super.S0();
        hideSwitch();
    }

    @Override
    protected void T() {
        super.T();
        hideSwitch();
    }

    @Override
    protected void U() {
        super.U();
        updateSwitchVisibility();
    }

    @Override
    protected void U0() {
        // Does not call super. When t1 is an ImageView, V == 2 selects the pause selector, and
        // every other V, including 7, selects the play selector. When t1 is not an ImageView,
        // nothing changes.
        if (t1 instanceof ImageView) {
            if (V == 2) {
                ((ImageView) t1).setImageResource(R.drawable.video_click_pause_selector);
            } else if (V == 7) {
                ((ImageView) t1).setImageResource(R.drawable.video_click_play_selector);
            } else {
                ((ImageView) t1).setImageResource(R.drawable.video_click_play_selector);
            }
        }
    }

    @Override
    protected void V() {
        super.V();
        updateSwitchVisibility();
    }

    @Override
    protected void W() {
        super.W();
        updateSwitchVisibility();
    }

    @Override
    protected void X() {
        super.X();
        updateSwitchVisibility();
    }

    @Override
    protected void b(float mOldX, float mOldY) {
        super.b(mOldX, mOldY);
        // After the superclass handles the point, the three inherited flags are cleared.
        d1 = false;
        c1 = false;
        f1 = false;
    }

    @Override
    protected void d0() {
        super.d0();
        hideSwitch();
    }

    public void setCloseSwitch(boolean close) {
        closeSwitch = close;
    }

    /**
     * Builds a scale matrix around a pivot. With type 1 the pivot is half of s.e() on x: if s.e()
     * is 1280, x = 100 maps to 2*640 - 100 = 1180. Type 2 mirrors on y around half of s.a(), and
     * type 3 does both. Type 0, or any value outside 0 to 3, leaves the new Matrix as identity,
     * and that identity is still applied. When s is null, nothing happens.
     */
    public void setMirrorFlip(int flipType) {
        if (s != null) {
            Matrix matrix = new Matrix();
            switch (flipType) {
                case 0:
                    matrix.setScale(1, 1, s.e() / 2, 0);
                    break;
                case 1:
                    matrix.setScale(-1, 1, s.e() / 2, 0);
                    break;
                case 2:
                    matrix.setScale(1, -1, 0, s.a() / 2);
                    break;
                case 3:
                    matrix.setScale(-1, -1, s.e() / 2, s.a() / 2);
                    break;
            }
            s.a(matrix);
            s.h();
        }
    }

    public void loadSnapshot(File url) {
        // On failure the callback returns and no snapshot is shown. On success the result's file
        // path is loaded into snapImage, which is shown for 3000 ms and then hidden again.
        a(url, true, (success, bitmap) -> {
            if (!success) {
                return;
            }

            Glide.with(v0).load(bitmap.getAbsolutePath()).into(snapImage);
            snapImage.setVisibility(VISIBLE);
            snapImage.postDelayed(() -> {
                if (snapImage != null) {
                    snapImage.setVisibility(GONE);
                }
            }, 3000);
        });
    }
}
