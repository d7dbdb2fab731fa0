/*
 * Drives LocalFileBrowserActivity against three photos on two dates and one emergency video, all
 * written to the local folders by LocalFolders before each test. Each test opens the activity on a
 * pager page through the "tabIndex" extra. It then finds the shown views by id inside the pager,
 * and taps, long-presses or drags them. It checks the intents started, which files still exist on
 * disk and what the list shows. setUp clears the folders first, so every test starts from the same
 * four files.
 */
package com.vallator.dvr.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallator.dvr.LocalFolders;
import com.vallator.dvr.R;
import com.vallator.dvr.Screens;
import com.vallator.dvr.ui.activity.ImageDetailsActivity;
import com.vallator.dvr.ui.ijk.LocalVideoActivity;

import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.List;

/** The local file browser: video and photo tabs, refresh, select and delete. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileBrowserActivityTest {
    /**
     * Kept so the delete tests can check on disk which photos are gone.
     */
    private File p1, p2, p3;

    @Before
    public void setUp() throws Exception {
        LocalFolders.clear();
        // Two photos fall on 2024-03-01 and one on 2024-03-02, so the photo page should show two
        // date rows.
        p1 = LocalFolders.put(FileConfig.PHOTO_DIR, "P1.JPG", "2024-03-01 08:00", 20);
        p2 = LocalFolders.put(FileConfig.PHOTO_DIR, "P2.JPG", "2024-03-01 09:00", 20);
        p3 = LocalFolders.put(FileConfig.PHOTO_DIR, "P3.JPG", "2024-03-02 08:00", 20);
        // The only video is in the emergency folder, so the emergency page lists exactly one item
        // and the photo counts never include it.
        LocalFolders.put(FileConfig.EXIGENCY_VIDEO, "E1.MOV", "2024-03-01 08:00", 0);
    }

    /**
     * setup() takes the activity through create, start and resume, so the page named by tabIndex
     * is already loaded on return; these tests use 1 for photos and 2 for emergency videos.
     */
    private LocalFileBrowserActivity open(int tabIndex) {
        Intent intent = new Intent().putExtra("tabIndex", tabIndex);
        return Robolectric.buildActivity(LocalFileBrowserActivity.class, intent).setup().get();
    }

    /**
     * Returns the photo image views in the order shown; with newest first, P3 (03-02) comes before
     * P2 (03-01 09:00), which comes before P1 (03-01 08:00).
     */
    private static List<View> photos(LocalFileBrowserActivity activity) {
        return LocalFolders.shown(activity.findViewById(R.id.vp_local_files), R.id.iv_media_image);
    }

    /** The photo tab lists the photos under date rows, newest first; pulling the list down reloads it. */
    @Test
    public void photoTabListsUnderDateRowsAndPullRefreshes() throws Exception {
        LocalFileBrowserActivity activity = open(1);
        // The tabIndex extra selects the pager page, not just a highlighted tab.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vp_local_files)).getCurrentItem());
        List<View> dates = LocalFolders.shown(activity.findViewById(R.id.vp_local_files), R.id.tv_date);
        // Date rows run newest first, so 2024-03-02 precedes 2024-03-01.
        assertEquals("2024-03-02", ((TextView) dates.get(0)).getText().toString());
        assertEquals("2024-03-01", ((TextView) dates.get(1)).getText().toString());
        assertEquals(3, photos(activity).size());

        // P4 is written after the list has loaded, so it can only show up if the pull reloads the
        // folder.
        LocalFolders.put(FileConfig.PHOTO_DIR, "P4.JPG", "2024-03-03 08:00", 20);
        View list = activity.findViewById(R.id.mRecyclerView);
        long t = SystemClock.uptimeMillis();
        // Down at y=10, move to y=200, up at y=300: a 290-pixel downward drag starting at the top
        // of the list, which is the pull-down gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        // Four photos prove the pull re-read the folder and found P4.
        assertEquals(4, photos(activity).size());

        // The second photo gives image_position 1, so the position counts photos only and skips
        // the date rows above them.
        photos(activity).get(1).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("image_position", -1));
    }

    /** The emergency tab lists its folder's videos; a tap plays one; the tabs switch pages. */
    @Test
    public void videoTabPlaysItsVideosAndTabsSwitch() {
        LocalFileBrowserActivity activity = open(2);
        View pager = activity.findViewById(R.id.vp_local_files);
        List<View> videos = LocalFolders.shown(pager, R.id.rl);
        assertEquals(1, videos.size());
        videos.get(0).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(FileConfig.EXIGENCY_VIDEO, play.getStringExtra("dir"));

        // The tab titles sit in the CommonNavigator; clicking title 0 should move the pager to
        // page 0.
        MagicIndicator tabs = activity.findViewById(R.id.magic_indicator);
        ((View) ((CommonNavigator) tabs.getNavigator()).getPagerTitleView(0)).performClick();
        assertEquals(0, ((ViewPager) pager).getCurrentItem());
        // Nothing was put in page 0's folder, so after the switch no video cells are shown.
        assertEquals(0, LocalFolders.shown(pager, R.id.rl).size());
    }

    /** A long press starts selecting; delete asks, then removes the selected photos from disk and list. */
    @Test
    public void longPressSelectsAndDeleteRemovesTheSelected() {
        LocalFileBrowserActivity activity = open(1);
        View toolBar = activity.findViewById(R.id.share_tool_bar);
        // The share/delete tool bar stays hidden until select mode starts.
        assertFalse(toolBar.isShown());
        photos(activity).get(0).performLongClick();
        assertTrue(toolBar.isShown());
        // Once select mode starts, every one of the three photos shows a selector.
        assertEquals(3, LocalFolders.shown(activity.findViewById(R.id.vp_local_files), R.id.iv_selector).size());
        // The long-pressed photo (index 0, P3) is selected; this tap adds index 2, P1, leaving P2
        // unselected.
        photos(activity).get(2).performClick();

        Screens.click(activity, R.id.ib_delete);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's OK button confirms the delete.
        dialog.findViewById(R.id.dialog_xhf_ok).performClick();

        // P3 and P1 were selected and are deleted from disk; P2 was not selected and stays.
        assertFalse(p3.exists());
        assertTrue(p2.exists());
        assertFalse(p1.exists());
        // Deleting also removes the photos from the list, ends select mode and closes the dialog.
        assertEquals(1, photos(activity).size());
        assertFalse(toolBar.isShown());
        assertFalse(dialog.isShowing());
    }

    /** A photo tapped again is no longer selected: nothing is deleted; Cancel leaves select mode. */
    @Test
    public void deselectedPhotosStayAndCancelLeavesSelectMode() {
        LocalFileBrowserActivity activity = open(1);
        photos(activity).get(0).performLongClick();
        // Tapping the long-pressed photo again deselects it, so the delete confirmed below has
        // nothing selected.
        photos(activity).get(0).performClick();
        Screens.click(activity, R.id.ib_delete);
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.dialog_xhf_ok).performClick();
        // With nothing selected, OK removes no file and the list keeps all three photos.
        assertTrue(p1.exists() && p2.exists() && p3.exists());
        assertEquals(3, photos(activity).size());

        photos(activity).get(0).performLongClick();
        // Cancel leaves select mode without deleting anything.
        Screens.click(activity, R.id.tv_cancel_select);
        assertFalse(activity.findViewById(R.id.share_tool_bar).isShown());
        // Leaving select mode hides the selectors as well as the tool bar.
        assertEquals(0, LocalFolders.shown(activity.findViewById(R.id.vp_local_files), R.id.iv_selector).size());
    }
}
