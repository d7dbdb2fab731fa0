// Stand-in for the Jzvd player view: pause, resume, speed, mirror and snapshot on the Jzvd stand-in.
package com.jiechao.kernel;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.jiechao.jzvd.Jzvd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class JzvdView extends Jzvd {
    public JzvdView(Context context) {
        super(context);
    }

    public JzvdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void pausePlayer() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSE;
        }
    }

    public void resumePlayer() {
        if (state == STATE_PAUSE) {
            state = STATE_PLAYING;
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }

    /** Saves the current frame (the stand-in has none: a black picture) as dir/name. */
    public void takeSnapshot(String dir, String name) {
        File folder = new File(dir);
        folder.mkdirs();
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(new File(folder, name))) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // nothing saved
        }
    }
}
