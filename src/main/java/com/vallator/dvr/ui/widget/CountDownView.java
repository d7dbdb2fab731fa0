package com.vallator.dvr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vallator.dvr.R;

/**
 * The splash screen's skip button: counts down from three seconds, showing the seconds left, and
 * calls the listener when it reaches zero.
 */
public class CountDownView extends TextView {
    private static final int SECONDS = 3;
    private int secondsLeft;
    private AddCountDownListener listener;

    public interface AddCountDownListener {
        void onFinish();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            secondsLeft--;
            if (secondsLeft > 0) {
                show();
                postDelayed(this, 1000);
            } else if (listener != null) {
                listener.onFinish();
            }
        }
    };

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        secondsLeft = SECONDS;
        show();
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    /** null detaches the listener, so the end of the countdown then does nothing. */
    public void setAddCountDownListener(AddCountDownListener listener) {
        this.listener = listener;
    }

    private void show() {
        setText(getResources().getString(R.string.splash_skip, secondsLeft));
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
