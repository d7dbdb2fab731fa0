/*
 * Robolectric tests that play videos from a fake camera in the playback activity, which serves
 * files over HTTP from a temporary folder. setUp starts the camera and fills the static
 * CycleRecordCache.videoItems list with a date header and three rows (FRONT, REAR, OLDER) whose
 * URLs point at it. open() launches the activity on the FRONT row and waits for the strip and the
 * camera to be ready. Each test then drives the activity through clicks and player calls, checking
 * the played URL, the commands the camera recorded, speed, mirror, snapshot, play modes and lens
 * switching. tearDown stops the camera.
 */
package com.vallator.dvr.ui.ijk;

import static com.vallator.dvr.CameraFiles.FRONT;
import static com.vallator.dvr.CameraFiles.OLDER;
import static com.vallator.dvr.CameraFiles.REAR;
import static com.vallator.dvr.CameraFiles.await;
import static com.vallator.dvr.CameraFiles.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.ui.device.CycleRecordCache;
import com.vallator.dvr.ui.widget.MyStandardGSYVideoPlayer;
import com.vallator.dvr.utils.SpUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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

import dvr.oneed.com.ait_wifi_lib.bean.DateItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

@RunWith(RobolectricTestRunner.class)
public class IJKBackPlayActivityTest {
    /**
     * Each test gets a fresh root that CameraFiles.start fills; the thumbnail test copies a JPG
     * out of this root's Thumb folder.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FakeCamera camera;
    /**
     * URL prefix of the camera's Normal folder; every row's filePath and every player URL
     * assertion is built from it.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        camera = CameraFiles.start(RuntimeEnvironment.getApplication(), folder.getRoot());
        base = "http://" + camera.address() + "/Normal/";
        // videoItems is static, so it is cleared before each test or rows from the last test would
        // remain. With the date header at index 0, the rows sit at indexes 1 to 3, while the strip
        // shows only the three rows as cells 0 to 2; OLDER is therefore list item 3 and strip cell
        // 2.
        CycleRecordCache.videoItems.clear();
        CycleRecordCache.videoItems.add(new DateItem("2026-12-16"));
        CycleRecordCache.videoItems.add(row(FRONT));
        CycleRecordCache.videoItems.add(row(REAR));
        CycleRecordCache.videoItems.add(row(OLDER));
    }

    @After
    public void tearDown() {
        camera.stop();
    }

    /**
     * All rows share one createTime and differ only by name; thumbPath uses the camera's
     * /thumb/Normal/ path rather than base.
     */
    private FileBrowser row(String name) {
        FileBrowser row = new FileBrowser();
        row.fileName = name;
        row.filePath = base + name;
        row.thumbPath = "http://" + camera.address() + "/thumb/Normal/" + name;
        row.createTime = "2026-12-16 10:30:00";
        return row;
    }

    /** Opens the player as a tap on the front video of the normal tab does. */
    private ActivityController<IJKBackPlayActivity> open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IJKBackPlayActivity.class)
                .putExtra("localMediaFile", row(FRONT))
                .putExtra("fromActivity", "CycleVideoFragment")
                .putExtra("mCameraId", 0);
        ActivityController<IJKBackPlayActivity> controller = Robolectric.buildActivity(IJKBackPlayActivity.class, intent).setup();
        RecyclerView strip = controller.get().findViewById(R.id.mRecyclerView);
        // Returns only once all three rows are laid out as strip cells and the camera has logged
        // exactly one request matching Camera.Menu.*, so each test starts from the same point.
        await(() -> strip.getChildCount() == 3 && count(camera, "Camera.Menu.*") == 1);
        return controller;
    }

    @Test
    public void playsTheCameraFileAndTellsTheCameraOfPauseAndResume() throws Exception {
        ActivityController<IJKBackPlayActivity> controller = open();
        MyStandardGSYVideoPlayer player = controller.get().findViewById(R.id.video_view);
        assertEquals(base + FRONT, player.getUrl());
        assertTrue(player.getGSYVideoManager().isPlaying());
        assertEquals(FRONT, ((TextView) controller.get().findViewById(R.id.tv_title)).getText().toString());
        // The counts are cumulative over the test: start sends ENTER, pause sends EXIT, and resume
        // must send a second ENTER, hence the expected 2.
        await(() -> count(camera, "Camera.Menu.Connection&value=ENTER") == 1);
        controller.pause();
        await(() -> count(camera, "Camera.Menu.Connection&value=EXIT") == 1);
        controller.resume();
        await(() -> count(camera, "Camera.Menu.Connection&value=ENTER") == 2);
        assertTrue(player.getGSYVideoManager().isPlaying());
    }

    @Test
    public void speedMirrorAndSnapshotIntoThePhotoFolder() throws Exception {
        IJKBackPlayActivity activity = open().get();
        MyStandardGSYVideoPlayer player = activity.findViewById(R.id.video_view);
        // Opening the speed panel and choosing 1.25 sets the player speed, relabels the button and
        // hides the panel again.
        activity.findViewById(R.id.tv_speed).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_speed).getVisibility());
        activity.findViewById(R.id.tv_1_2_5).performClick();
        assertEquals(1.25f, player.getSpeed(), 0f);
        assertEquals("Speed 1.25X", ((TextView) activity.findViewById(R.id.tv_speed)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_speed).getVisibility());

        activity.findViewById(R.id.tv_mirror).performClick();
        float[] values = new float[9];
        // The mirror is checked as a horizontal flip: the render transform's x scale must read -1.
        player.getRenderProxy().getTransform().getValues(values);
        assertEquals(-1f, values[Matrix.MSCALE_X], 0f);

        // The photo folder is emptied first so the snapshot is the only file; listFiles gives null
        // when the folder does not exist, hence the empty-array fallback.
        File[] before = new File(FileConfig.PHOTO_DIR).listFiles();
        for (File old : before == null ? new File[0] : before) {
            old.delete();
        }
        activity.findViewById(R.id.tv_Snapshot).performClick();
        File[] shots = new File(FileConfig.PHOTO_DIR).listFiles();
        assertEquals(1, shots.length);
        // The expected name is IMG, eight digits, a dash, six digits and .JPG, and the file must
        // not be empty.
        assertTrue(shots[0].getName().matches("IMG\\d{8}-\\d{6}\\.JPG") && shots[0].length() > 0);
        await(() -> activity.findViewById(R.id.superplayer_iv_snap).getVisibility() == View.VISIBLE);
    }

    @Test
    public void stripTapPlayModesAndLensSwitch() throws Exception {
        IJKBackPlayActivity activity = open().get();
        MyStandardGSYVideoPlayer player = activity.findViewById(R.id.video_view);
        ViewGroup strip = activity.findViewById(R.id.mRecyclerView);
        // Tapping the third cell plays OLDER and sets the static currentIndex to 2.
        strip.getChildAt(2).performClick();
        assertEquals(base + OLDER, player.getUrl());
        assertEquals(2, IJKBackPlayActivity.currentIndex);

        // In the default mode (0) playback stops when a video ends.
        player.onAutoCompletion();
        assertTrue(!player.getGSYVideoManager().isPlaying());
        activity.findViewById(R.id.iv_play_mode).performClick();
        // One tap of the mode button stores 1 under play_mode, and in that mode completion replays
        // the same file.
        assertEquals(1, SpUtils.get(activity, "play_mode", 0));
        player.onAutoCompletion();
        assertEquals(base + OLDER, player.getUrl());
        assertTrue(player.getGSYVideoManager().isPlaying());
        // Runs the queued main-thread work before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.iv_play_mode).performClick();
        // After a second tap, completion at index 2 goes on to FRONT at index 0, so the playlist
        // wraps from the last row to the first.
        player.onAutoCompletion();
        assertEquals(base + FRONT, player.getUrl());
        assertEquals(0, IJKBackPlayActivity.currentIndex);

        // The lens button toggles between the FRONT and REAR files: FRONT goes to REAR, and REAR
        // goes back to FRONT.
        View lens = activity.findViewById(R.id.iv_switch);
        assertEquals(View.VISIBLE, lens.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        lens.performClick();
        assertEquals(base + REAR, player.getUrl());
        shadowOf(Looper.getMainLooper()).idle();
        lens.performClick();
        assertEquals(base + FRONT, player.getUrl());
    }

    /** A row without thumbPath shows the thumbnail the phone keeps under its file name, also once the strip is redrawn. */
    @Test
    public void aRowWithoutThumbPathShowsItsKeptThumbnailAfterARedraw() throws Exception {
        ((FileBrowser) CycleRecordCache.videoItems.get(3)).thumbPath = null;
        // The kept thumbnail is stored in the thumbnail folder under the video's own file name
        // (OLDER), copied from an image in the camera folder.
        File kept = new File(Constants.THUMBNAIL_DIR, OLDER);
        kept.getParentFile().mkdirs();
        Files.copy(new File(folder.getRoot(), "Thumb/20261216103000F.JPG").toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ViewGroup strip = open().get().findViewById(R.id.mRecyclerView);
        await(() -> showsKept(strip));
        // Tapping cell 1 redraws the strip; the kept image must still appear in cell 2 afterwards.
        strip.getChildAt(1).performClick();
        await(() -> showsKept(strip));
    }

    /** The strip's third cell shows the kept 8-pixel thumbnail, not the placeholder. */
    private static boolean showsKept(ViewGroup strip) {
        // A placeholder need not be a BitmapDrawable, so the type is checked before the width is
        // read.
        Drawable image = ((ImageView) strip.getChildAt(2).findViewById(R.id.iv)).getDrawable();
        return image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 8;
    }
}
