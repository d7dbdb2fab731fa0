/*
 * Tests RoadView drawing and the RoadViewRL car animation. The first test takes the RoadView out
 * of RoadViewRL's view tree and draws it into a Canvas subclass that records each drawRect
 * rectangle, checking the lane positions. The second starts the animation, waits for the car to
 * appear, stops it, detaches the view and checks that start works again.
 */
package com.vallator.dvr.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.activity.AuthenticationActivity;
import com.vallator.dvr.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoadViewTest {

    @Test
    public void roadDrawsBothLanes() {
        Activity activity = Robolectric.setupActivity(AuthenticationActivity.class);
        final List<Rect> rects = new ArrayList<>();
        // The RoadView is the first child of RoadViewRL's first child group.
        RoadView road = (RoadView) ((ViewGroup) new RoadViewRL(activity).getChildAt(0)).getChildAt(0);
        // drawRect is overridden to record the rectangles instead of painting them, in draw order.
        road.draw(new Canvas() {
            @Override
            public void drawRect(Rect r, Paint paint) {
                rects.add(r);
            }
        });
        // If dip2px gives 150 px, the first lane is (150, 0, 300, bottom) where bottom is 0.56 of
        // the screen height cut to an int: 800 px gives 448.
        int lane = DisplayUtils.dip2px(activity, 150f);
        assertEquals(new Rect(lane, 0, 2 * lane, (int) (DisplayUtils.getScreenHeight(activity) * 0.56)), rects.get(0));
        // The second rectangle must reach the right edge of the screen.
        assertEquals(DisplayUtils.getScreenWidth(activity), rects.get(1).right);
    }

    @Test
    public void carRunsUntilStoppedAndStartsAgainAfterADetach() throws Exception {
        Activity activity = Robolectric.setupActivity(AuthenticationActivity.class);
        RoadViewRL roadView = new RoadViewRL(activity);
        activity.setContentView(roadView);
        View car = roadView.findViewById(R.id.mCar);
        roadView.start();
        awaitCar(car);
        assertEquals(View.VISIBLE, car.getVisibility());
        roadView.stop();
        // stop hides the car straight away, with no tick to wait for.
        assertEquals(View.GONE, car.getVisibility());

        ((ViewGroup) roadView.getParent()).removeView(roadView);
        // The view was removed from the content view, which detaches it; start must bring the car
        // back even though the view is no longer attached.
        roadView.start();
        awaitCar(car);
        assertEquals(View.VISIBLE, car.getVisibility());
        roadView.stop();
    }

    /** The first tick comes after 2 s of real time, from the view's timer thread. */
    private static void awaitCar(View car) throws InterruptedException {
        // Polls up to 80 times 100 ms, about 8 s, idling the main looper each round so the timer's
        // posted updates run; it stops early once the car shows, and the assertion after it fails
        // if it never does.
        for (int i = 0; i < 80 && car.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
