/*
 * Shows a car image that drives across an inflated road layout in a random way. Once start() is
 * called, a Timer fires after 2000 ms and then every 5000 ms. The Timer only posts message 0, and
 * the handler does the view work on its own thread: it picks one of four directions, one of four
 * car images and one of four interpolators, then calls animateCar. Each run lasts 2000 ms, so a
 * run normally ends before the next tick. stop() cancels the animator and the timer, drops any
 * queued tick and hides the car, and detaching from the window calls it.
 */
package com.vallator.dvr.ui.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.lcodecore.tkrefreshlayout.i.a;
import com.vallator.dvr.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class RoadViewRL extends RelativeLayout {

    private Context context;
    private ImageView carImage;
    private int[] carImages = {R.mipmap.icon_car1, R.mipmap.icon_car2, R.mipmap.icon_car3, R.mipmap.icon_car4};
    private ArrayList<BaseInterpolator> interpolators;

    /**
     * The car's current edge coordinates, rewritten on every animation frame by the listener in
     * animateCar.
     */
    int carY;
    int carX;
    private int slideRange;
    private int screenWidth;
    private int carSize;
    private ObjectAnimator animator;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each draw creates a new Random. nextInt(4) gives 0 to 3, which matches the four
            // cases in animateCar and the four interpolators added in init.
            int action = new Random().nextInt(4);
            int carIndex = new Random().nextInt(carImages.length);
            int interpolatorIndex = new Random().nextInt(4);
            carImage.setImageResource(carImages[carIndex]);
            animateCar(carImage, action, interpolators.get(interpolatorIndex));
        }
    };
    private Timer timer;

    public RoadViewRL(Context context) {
        this(context, null);
    }

    public RoadViewRL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoadViewRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_roadview, null);
        addView(view);
        carImage = view.findViewById(R.id.mCar);

        slideRange = a.b(context, 980);
        screenWidth = a.b(context);
        carSize = a.b(context, 70);

        interpolators = new ArrayList<>();
        interpolators.add(new AccelerateInterpolator());
        interpolators.add(new DecelerateInterpolator());
        interpolators.add(new LinearInterpolator());
        interpolators.add(new AccelerateDecelerateInterpolator());
    }

    private void animateCar(final ImageView car, int action, BaseInterpolator interpolator) {
        car.setVisibility(VISIBLE);
        // The action picks the path: 0 drives down with rotation 180, 1 drives up with rotation 0,
        // 2 drives right with rotation 90, and 3 drives left with rotation 270. Any other value
        // only makes the car visible.
        switch (action) {
            case 0:
                carX = a.b(context, 205);
                carY = 0;

                car.setRotation(180);
                // A run still in progress is cancelled first, so two listeners never move the same
                // ImageView at once.
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                animator = null;
                // The animated property only moves between 0 and 1. The real motion comes from the
                // listener, which reads the fraction and places the car with layout().
                animator = ObjectAnimator.ofFloat(car, "translationY", 0, 1);
                animator.setDuration(2000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float percent = (float) valueAnimator.getAnimatedValue();
                        // The cast is applied before carSize is subtracted, so the top edge is
                        // effectively percent * slideRange. With a slideRange of 2000, a percent
                        // of 0.5 puts the top at (int)(1000 + carSize) - carSize = 1000.
                        carY = (int) (percent * slideRange + carSize) - carSize;
                        car.layout(carX, carY, carX + carSize, carY + carSize);
                    }
                });
                animator.setInterpolator(interpolator);
                animator.start();
                break;
            case 1:
                carX = a.b(context, 205);
                carY = a.b(context, 530);

                car.setRotation(0);
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                animator = null;
                animator = ObjectAnimator.ofFloat(car, "translationY", 1, 0);
                animator.setDuration(2000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float percent = (float) valueAnimator.getAnimatedValue();
                        // Here carY is the bottom edge. As percent falls from 1 to 0, the car
                        // rises from a bottom edge of slideRange until its top sits at -carSize.
                        carY = (int) (percent * slideRange);
                        car.layout(carX, carY - carSize, carX + carSize, carY);
                    }
                });
                animator.setInterpolator(interpolator);
                animator.start();
                break;

            case 2:
                carX = 0;
                carY = a.b(context, 525);

                car.setRotation(90);
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                animator = null;
                animator = ObjectAnimator.ofFloat(car, "translationX", 0, 1);
                animator.setDuration(2000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float percent = (float) valueAnimator.getAnimatedValue();
                        // carX is the right edge. With screenWidth 1080 and carSize 200, percent 0
                        // places the car at -200..0, fully off the left side, and percent 1 places
                        // it at 1080..1280, fully past the right side.
                        carX = (int) (percent * (screenWidth + carSize));
                        car.layout(carX - carSize, carY, carX, carY + carSize);
                    }
                });
                animator.setInterpolator(interpolator);
                animator.start();
                break;

            case 3:
                carY = a.b(context, 525);
                car.setRotation(270);
                if (animator != null && animator.isRunning()) {
                    animator.cancel();
                }
                animator = null;
                // Same formula as case 2, with the fraction running from 1 to 0, so the car
                // crosses from right to left.
                animator = ObjectAnimator.ofFloat(car, "translationX", 1, 0);
                animator.setDuration(2000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float percent = (float) valueAnimator.getAnimatedValue();
                        carX = (int) (percent * (screenWidth + carSize));
                        car.layout(carX - carSize, carY, carX, carY + carSize);
                    }
                });
                animator.setInterpolator(interpolator);
                animator.start();
                break;
        }
    }

    public void start() {
        // The null check stops a second Timer from being created. stop() sets timer back to null,
        // so start() can run again afterwards. The TimerTask runs on the Timer's own thread, which
        // is why it only sends a message.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }, 2000, 5000);
        }
    }

    public void stop() {
        // The null checks let stop() run more than once, including on detach after an earlier
        // stop().
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // A tick the timer already queued would show the car and drive it after the stop.
        handler.removeMessages(0);
        carImage.setVisibility(GONE);
    }
}
