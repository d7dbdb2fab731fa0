/*
 * Tests the camera file browser against a FakeCamera filled by CameraFiles. The browser's lists
 * land in the static CycleRecordCache and ExigencyRecordCache rows, which are cleared before each
 * test. open builds the activity, runs two seconds of main-looper time so the delayed playback
 * switch happens, and waits for six normal-tab rows. The page, texts and firstCell helpers read
 * the tabs' fragments, visible texts and first file cell. The tests cover date grouping, tab
 * switching, camera mode on entry and exit, playing from the browser, the switch deferred by a
 * pause, kept thumbnails, selection mode and a resumed download. They also cover the static
 * listing and lensOf parsers.
 */
package com.vallator.dvr.ui.device;

import static com.vallator.dvr.CameraFiles.FRONT;
import static com.vallator.dvr.CameraFiles.OLDER;
import static com.vallator.dvr.CameraFiles.REAR;
import static com.vallator.dvr.CameraFiles.SOS;
import static com.vallator.dvr.CameraFiles.await;
import static com.vallator.dvr.CameraFiles.count;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.R;
import com.vallator.dvr.Screens;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.ui.ijk.IJKBackPlayActivity;
import com.vallator.dvr.ui.widget.CanSetiingScrollViewPager;
import com.vallator.dvr.ui.widget.MyStandardGSYVideoPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.DateItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

@RunWith(RobolectricTestRunner.class)
public class DvrFileBrowserActivityTest {
    /**
     * The camera setting read to see which mode the browser put the camera in.
     */
    private static final String MODE = "Camera.Preview.MJPEG.status.mode";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FakeCamera camera;
    private ActivityController<DvrFileBrowserActivity> controller;

    @Before
    public void setUp() throws Exception {
        camera = CameraFiles.start(RuntimeEnvironment.getApplication(), folder.getRoot());
        CycleRecordCache.videoItems.clear();
        ExigencyRecordCache.videoItems.clear();
    }

    @After
    public void tearDown() {
        camera.stop();
        CameraFiles.forgetCamera();
    }

    /** Opens the browser as the device screen does and waits for the normal videos. */
    private DvrFileBrowserActivity open() throws Exception {
        controller = Robolectric.buildActivity(DvrFileBrowserActivity.class).setup();
        // The playback switch is posted with a delay, and the pause test shows no Normal listing
        // is fetched before it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Six rows, date rows included, mark the normal listing as complete.
        await(() -> CycleRecordCache.videoItems.size() == 6);
        return controller.get();
    }

    private View page(int index) {
        // FragmentPagerAdapter tags each fragment "android:switcher:" plus the pager id and the
        // index, so this finds a tab's fragment without going through the adapter.
        return controller.get().getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.dvr_viewpager + ":" + index).getView();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only TextViews that are shown count, so texts hidden by the view mode are left out; the
        // check that file names are absent before the view switch relies on this.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The grid cell of the first file row of page 0. */
    private View firstCell() {
        ViewGroup list = page(0).findViewById(R.id.rv_files);
        // Child 0 of the list is the date row, so child 1 is the first file row, and its child 0
        // is that row's first cell.
        return ((ViewGroup) list.getChildAt(1)).getChildAt(0);
    }

    private static boolean swipes(View pager) {
        // The value returned for a down event shows whether the pager takes the gesture, which is
        // how paging being on or off is read.
        return pager.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void browsingListsTheThreeFoldersUnderDateRowsSwitchesViewAndLeavesToPreview() throws Exception {
        DvrFileBrowserActivity activity = open();
        // Opening the browser puts the camera in Idlemode; leaving must bring it back to
        // Videomode.
        assertEquals("Idlemode", camera.setting(MODE));
        // The rows run: a date row, the newer day's FRONT and REAR, a date row, then OLDER.
        List<BrowserItem> rows = CycleRecordCache.videoItems;
        assertEquals("2026-12-16", ((DateItem) rows.get(0)).date);
        assertEquals(FRONT, ((FileBrowser) rows.get(1)).fileName);
        assertEquals(REAR, ((FileBrowser) rows.get(2)).fileName);
        assertEquals("2026-12-15", ((DateItem) rows.get(3)).date);
        assertEquals(OLDER, ((FileBrowser) rows.get(4)).fileName);
        // Dates are shown with slashes, and each cell shows its lens letter and its time of day.
        assertTrue(texts(page(0)).containsAll(Arrays.asList("2026/12/16", "F", "R", "10:30:00", "2026/12/15")));
        ViewGroup titles = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.magic_indicator)).getChildAt(0);
        assertEquals(Arrays.asList("Videos", "Photos", "Emergency"), texts(titles));
        titles.getChildAt(1).performClick();
        // The photo and emergency tabs load when they are first selected, so the test waits for
        // their rows.
        await(() -> texts(page(1)).contains("2026/12/14"));
        titles.getChildAt(2).performClick();
        await(() -> texts(page(2)).containsAll(Arrays.asList("2026/12/16", "11:00:00")));
        assertEquals(SOS, ((FileBrowser) ExigencyRecordCache.videoItems.get(1)).fileName);
        // The unselected tab title is scaled to 0.75 and the selected one to 1.
        assertEquals(0.75f, titles.getChildAt(0).getScaleX(), 0f);
        assertEquals(1f, titles.getChildAt(2).getScaleX(), 0f);
        titles.getChildAt(0).performClick();

        // The default view shows no file names. The view-mode button switches to a list with names
        // and sizes, and the emergency page then shows SOS's name too.
        assertFalse(texts(page(0)).contains(FRONT));
        page(0).findViewById(R.id.iv_view_mode).performClick();
        assertTrue(texts(page(0)).containsAll(Arrays.asList(FRONT, "2.9KB", REAR, OLDER)));
        titles.getChildAt(2).performClick();
        assertTrue(texts(page(2)).contains(SOS));

        activity.onBackPressed();
        controller.pause().stop().destroy();
        // Back press and destroy must set the camera back to Videomode, which arrives
        // asynchronously.
        await(() -> "Videomode".equals(camera.setting(MODE)));
    }

    /** Playing another file from the strip, then the next, leaves the browser's rows naming their own files. */
    @Test
    public void playingFromTheBrowserLeavesItsRowsNamingTheirOwnFiles() throws Exception {
        DvrFileBrowserActivity activity = open();
        firstCell().performClick();
        IJKBackPlayActivity player = Robolectric.buildActivity(IJKBackPlayActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup strip = player.findViewById(R.id.mRecyclerView);
        await(() -> strip.getChildCount() == 3);
        // After a strip tap, two play-mode taps and an auto-completion, the row at index 4 must
        // still point at OLDER in the camera's Normal folder.
        strip.getChildAt(2).performClick();
        Screens.click(player, R.id.iv_play_mode);
        Screens.click(player, R.id.iv_play_mode);
        ((MyStandardGSYVideoPlayer) player.findViewById(R.id.video_view)).onAutoCompletion();
        assertTrue(((FileBrowser) CycleRecordCache.videoItems.get(4)).filePath.endsWith("/Normal/" + OLDER));
    }

    @Test
    public void aPauseBeforeThePlaybackSwitchPostsItAgainOnResume() throws Exception {
        // Paused straight after setup: three seconds of looper time must fetch no Normal listing.
        // Resume then runs the switch, and the listing arrives.
        controller = Robolectric.buildActivity(DvrFileBrowserActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, count(camera, "property=Normal"));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> CycleRecordCache.videoItems.size() == 6);
    }

    @Test
    public void thumbnailsAreKeptAndASecondVisitUsesTheKeptFile() throws Exception {
        CameraFiles.openDevice(RuntimeEnvironment.getApplication());
        File kept = new File(Constants.THUMBNAIL_DIR, FRONT);
        // Removes any kept thumbnail so that the first visit has to fetch it.
        kept.delete();
        open();
        // The first visit writes FRONT's thumbnail under THUMBNAIL_DIR by the file's name.
        await(kept::isFile);
        await(() -> ((ImageView) firstCell().findViewById(R.id.iv_media_image)).getDrawable() instanceof BitmapDrawable);
        controller.pause().stop().destroy();

        CycleRecordCache.videoItems.clear();
        open();
        await(() -> ((ImageView) firstCell().findViewById(R.id.iv_media_image)).getDrawable() instanceof BitmapDrawable);
        // Across two visits the camera served FRONT's thumbnail once, so the second visit used the
        // kept file.
        assertEquals(1, count(camera, "/thumb/Normal/" + FRONT));
    }

    @Test
    public void selectSelectAllAndCancelStopPagingWhileSelecting() throws Exception {
        DvrFileBrowserActivity activity = open();
        CanSetiingScrollViewPager pager = activity.findViewById(R.id.dvr_viewpager);
        TextView left = activity.findViewById(R.id.tv_left);
        // The right button enters selection: the tab strip hides, paging stops and the selectors
        // show.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.magic_indicator).getVisibility());
        assertFalse(swipes(pager));
        assertEquals(View.VISIBLE, firstCell().findViewById(R.id.iv_selector).getVisibility());

        // The left button selects all, marking every file row but no date row, and its label
        // becomes cancel-select-all. A second tap clears the selection.
        left.performClick();
        assertEquals(activity.getString(R.string.xhf_cancel_select_all), left.getText().toString());
        for (BrowserItem row : CycleRecordCache.videoItems) {
            assertEquals(row instanceof FileBrowser, row.selector);
        }
        left.performClick();
        assertFalse(((FileBrowser) CycleRecordCache.videoItems.get(1)).selector);

        // The right button again leaves selection and restores the tabs, the paging and the hidden
        // selectors.
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.magic_indicator).getVisibility());
        assertEquals(View.GONE, firstCell().findViewById(R.id.iv_selector).getVisibility());
        assertTrue(swipes(pager));
    }

    @Test
    public void aSelectedFileIsDownloadedResumingThePartLeftByABreak() throws Exception {
        File source = new File(folder.getRoot(), "Normal/" + FRONT);
        File target = new File(FileConfig.NORMAL_VIDEO, FRONT);
        target.getParentFile().mkdirs();
        // Leaves the first 1200 bytes of the source at the download target, as a broken download
        // would.
        Files.write(target.toPath(), Arrays.copyOf(Files.readAllBytes(source.toPath()), 1200));
        DvrFileBrowserActivity activity = open();
        activity.findViewById(R.id.tv_right).performClick();
        firstCell().performClick();
        // With only FRONT selected, the download button fetches just that file.
        page(0).findViewById(R.id.tv_download).performClick();

        FileBrowser row = (FileBrowser) CycleRecordCache.videoItems.get(1);
        // downLoadStatus 1 marks the download done. The target must then match the source byte for
        // byte, and the row records the local path.
        await(() -> row.downLoadStatus == 1);
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(target.toPath()));
        assertEquals(target.getPath(), row.mLocalPath);
        // REAR was not selected, so its status stays 0.
        assertEquals(0, ((FileBrowser) CycleRecordCache.videoItems.get(2)).downLoadStatus);
        assertEquals(View.VISIBLE, firstCell().findViewById(R.id.tv_download_status).getVisibility());
    }

    @Test
    public void listingSortsNewestFirstUnderOneDateRowPerDayAndMarksDownloads() throws Exception {
        File local = CameraFiles.file(folder.newFolder("phone"), "B.MP4", "2026-01-01 00:00:00", 5);
        // The reply has a status line, OK, then path, size and time per file. The host builds each
        // file and thumbnail URL, and the folder given is checked for files already downloaded.
        List<BrowserItem> rows = CameraFileFragment.listing("0\nOK\n"
                + "Camera.File=/Normal/A.MP4,5,2026-12-14 09:00:00\n"
                + "Camera.File=/Normal/B.MP4,5,2026-12-16 08:00:00\n"
                + "Camera.File=/Normal/C.MP4,7,2026-12-16 09:00:00\n", "127.0.0.1:80", local.getParent());
        // Three files on two days give five rows: a date row, C, B, a date row, A. C comes before
        // B because it is the later of the two that day.
        assertEquals(5, rows.size());
        assertEquals("2026-12-16", ((DateItem) rows.get(0)).date);
        assertEquals("http://127.0.0.1:80/Normal/C.MP4", ((FileBrowser) rows.get(1)).filePath);
        // The thumbnail URL puts /thumb in front of the camera path.
        assertEquals("http://127.0.0.1:80/thumb/Normal/C.MP4", ((FileBrowser) rows.get(1)).thumbPath);
        // B already exists in the local folder, so it is marked 1; C is not there, so it is 0.
        assertEquals(1, ((FileBrowser) rows.get(2)).downLoadStatus);
        assertEquals(0, ((FileBrowser) rows.get(1)).downLoadStatus);
        assertEquals("2026-12-14", ((DateItem) rows.get(3)).date);
    }

    @Test
    public void theLensComesFromTheFileName() {
        // A final F, M or R before the extension gives lens 0, 1 or 2, and full URLs parse the
        // same way. A CH number gives that number minus one (CH02 gives 1, CH3 gives 2), and any
        // other name gives -1.
        assertEquals(0, CameraFileFragment.lensOf("/Normal/0001F.MP4"));
        assertEquals(1, CameraFileFragment.lensOf("/Normal/0001M.MP4"));
        assertEquals(2, CameraFileFragment.lensOf("http://h/Normal/0001R.MP4"));
        assertEquals(1, CameraFileFragment.lensOf("/Normal/REC_CH02_0001.MP4"));
        assertEquals(2, CameraFileFragment.lensOf("/Normal/REC_CH3_0001.TS"));
        assertEquals(-1, CameraFileFragment.lensOf("/FRONT/0001.MP4"));
    }
}
