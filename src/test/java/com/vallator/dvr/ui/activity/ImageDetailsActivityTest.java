/*
 * Drives the photo viewer under Robolectric with photos put into the photo folder through
 * LocalFolders. Each photo is given its own width, so the width of the bitmap on screen tells
 * which file is shown. open builds the viewer from an intent that names a position in the local
 * photo folder, then idles LocalFolders so loading settles before the title or page is read. A
 * swipe is sent as a down, move and up touch sequence across the pager. The lens tests check the
 * switch button, the static cameraIndex and cameraType fields, and that a swipe after a lens
 * change keeps the chosen lens.
 */
package com.vallator.dvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallator.dvr.LocalFolders;
import com.vallator.dvr.R;
import com.vallator.dvr.ui.device.LocalFileBrowserActivity;

import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The photo viewer: opens at the photo given, swipes through the folder, switches lenses. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailsActivityTest {
    @Before
    public void setUp() {
        // Empties the folders before each test, so only the photos that test puts are listed.
        LocalFolders.clear();
    }

    private static ImageDetailsActivity open(int position) {
        // The three extras give the start position, a local source and the photo directory. With
        // A, B and C listed newest first as C, B, A, open(1) lands on B.
        Intent intent = new Intent().putExtra("image_position", position).putExtra("image_type", "local")
                .putExtra("dir", FileConfig.PHOTO_DIR);
        ImageDetailsActivity activity = Robolectric.buildActivity(ImageDetailsActivity.class, intent).setup().get();
        // Lets loading queued during setup finish before the caller reads the title or the pager.
        LocalFolders.idle();
        return activity;
    }

    private static String title(ImageDetailsActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    /** The width of the photo the shown page displays (each test photo has its own width). */
    private static int shownWidth(ImageDetailsActivity activity) {
        // Idles again because a swipe or a lens click can queue a new image load. It then takes
        // the first photo view that LocalFolders.shown reports inside the pager.
        LocalFolders.idle();
        ImageView photo = (ImageView) LocalFolders.shown(activity.findViewById(R.id.vp_photo), R.id.mPhotoView).get(0);
        // The width identifies the file: B was put with width 20, so 20 here means B is on screen.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void opensAtThePhotoAndSwipesThroughTheFolder() throws Exception {
        LocalFolders.put(FileConfig.PHOTO_DIR, "A.JPG", "2024-03-01 08:00", 10);
        LocalFolders.put(FileConfig.PHOTO_DIR, "B.JPG", "2024-03-02 08:00", 20);
        LocalFolders.put(FileConfig.PHOTO_DIR, "C.JPG", "2024-03-03 08:00", 30);
        ImageDetailsActivity activity = open(1);
        assertEquals("B.JPG", title(activity));
        assertEquals(20, shownWidth(activity));
        // Plain names with no lens letter hide the lens switch.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_switch).getVisibility());

        swipeToNext(activity);
        assertEquals("A.JPG", title(activity));
        assertEquals(10, shownWidth(activity));
    }

    private static void swipeToNext(ImageDetailsActivity activity) {
        View pager = activity.findViewById(R.id.vp_photo);
        long t = SystemClock.uptimeMillis();
        // The touch moves from x 300 to x 50 in 100 ms, a fast leftward fling of 250 px that
        // advances the pager one page, from B to the older A.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    /** A rear photo tapped in the local browser opens on the rear lens; after a lens change, a swipe keeps it. */
    @Test
    public void opensOnTheTappedLensAndASwipeShowsTheLensChosen() throws Exception {
        // Two front/rear pairs in which each front photo is a minute newer than its rear. The
        // widths 20, 40, 10 and 30 name the four files.
        LocalFolders.put(FileConfig.PHOTO_DIR, "TRIP_0816F.JPG", "2024-08-16 08:01", 20);
        LocalFolders.put(FileConfig.PHOTO_DIR, "TRIP_0816R.JPG", "2024-08-16 08:00", 40);
        LocalFolders.put(FileConfig.PHOTO_DIR, "TRIP_0815F.JPG", "2024-08-15 08:01", 10);
        LocalFolders.put(FileConfig.PHOTO_DIR, "TRIP_0815R.JPG", "2024-08-15 08:00", 30);
        LocalFileBrowserActivity browser = Robolectric.buildActivity(LocalFileBrowserActivity.class,
                new Intent().putExtra("tabIndex", 1)).setup().get();
        // Taps the second thumbnail shown in the browser, which the title check below shows to be
        // the newer pair's rear photo.
        LocalFolders.shown(browser.findViewById(R.id.vp_local_files), R.id.iv_media_image).get(1).performClick();
        // Builds the viewer from the intent the browser actually started, so the extras the
        // browser sends are what is tested.
        ImageDetailsActivity activity = Robolectric.buildActivity(ImageDetailsActivity.class,
                shadowOf(browser).getNextStartedActivity()).setup().get();
        assertEquals("TRIP_0816R.JPG", title(activity));
        assertEquals(40, shownWidth(activity));
        // The switch moves to the same pair's front photo, width 20.
        activity.findViewById(R.id.iv_switch).performClick();
        assertEquals(20, shownWidth(activity));
        // Because front is now the chosen lens, the swipe lands on the older pair's front photo
        // (10). The next switch then goes to its rear photo (30).
        swipeToNext(activity);
        assertEquals("TRIP_0815F.JPG", title(activity));
        assertEquals(10, shownWidth(activity));
        activity.findViewById(R.id.iv_switch).performClick();
        assertEquals(30, shownWidth(activity));
    }

    /** Front and rear photos: the lens button shows the rear one, then the front one again. */
    @Test
    public void frontRearPhotoSwitchesLens() throws Exception {
        // The same number with F and R suffixes forms one two-lens photo, and the viewer opens on
        // the front one, width 10.
        LocalFolders.put(FileConfig.PHOTO_DIR, "0001F.JPG", "2024-03-01 08:00", 10);
        LocalFolders.put(FileConfig.PHOTO_DIR, "0001R.JPG", "2024-03-01 07:00", 30);
        ImageDetailsActivity activity = open(0);
        View lens = activity.findViewById(R.id.iv_switch);
        assertEquals(View.VISIBLE, lens.getVisibility());
        assertEquals(10, shownWidth(activity));
        lens.performClick();
        assertEquals(30, shownWidth(activity));
        // cameraIndex 2 marks the rear lens and 0 the front, the same numbering lensOf uses for F,
        // M and R.
        assertEquals(2, ImageDetailsActivity.cameraIndex);
        // The button icon changes to the rear icon resource.
        assertEquals(R.mipmap.icon_rear, shadowOf(((ImageView) lens).getDrawable()).getCreatedFromResId());
        lens.performClick();
        assertEquals(10, shownWidth(activity));
        assertEquals(0, ImageDetailsActivity.cameraIndex);
    }

    /** Three-lens photos step front, middle, rear and back to front. */
    @Test
    public void threeLensPhotoStepsThroughEachLens() throws Exception {
        LocalFolders.put(FileConfig.PHOTO_DIR, "0001F.JPG", "2024-03-01 08:00", 10);
        LocalFolders.put(FileConfig.PHOTO_DIR, "0001M.JPG", "2024-03-01 07:00", 20);
        LocalFolders.put(FileConfig.PHOTO_DIR, "0001R.JPG", "2024-03-01 06:00", 30);
        ImageDetailsActivity activity = open(0);
        // cameraType lists the lenses the set holds, in front, middle, rear order.
        assertEquals("FMR", ImageDetailsActivity.cameraType);
        // Each click steps one lens, to middle (20) and then rear (30), and then wraps back to
        // front (10).
        int[] widths = {20, 30, 10};
        for (int width : widths) {
            activity.findViewById(R.id.iv_switch).performClick();
            assertEquals(width, shownWidth(activity));
        }
    }
}
