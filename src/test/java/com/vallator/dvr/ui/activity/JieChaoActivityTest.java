/*
 * Tests the video player activity against a FakeCamera started by CameraFiles, with the playlist
 * read from the static CycleRecordCache.videoItems. open fills that list with FRONT, REAR and
 * OLDER rows pointing into the camera's Normal folder. It then starts the player on the second
 * row, as the cycle video tab does, and waits until the strip under the player has built three
 * cells. The first test walks through speed, mirror, snapshot, a strip tap and a landscape change.
 * The second binds one strip cell to two files in turn and checks that the first file's thumbnail
 * does not stay on it.
 */
package com.vallator.dvr.ui.activity;

import static com.vallator.dvr.CameraFiles.FRONT;
import static com.vallator.dvr.CameraFiles.OLDER;
import static com.vallator.dvr.CameraFiles.REAR;
import static com.vallator.dvr.CameraFiles.await;
import static com.vallator.dvr.CameraFiles.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jiechao.jzvd.Jzvd;
import com.jiechao.kernel.JzvdView;
import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.ui.device.CycleRecordCache;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.After;
import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

@RunWith(RobolectricTestRunner.class)
public class JieChaoActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FakeCamera camera;

    @After
    public void tearDown() {
        camera.stop();
    }

    /** Opens the player on the rear video of a three-file strip, as a tap in the normal tab does. */
    private ActivityController<JieChaoActivity> open() throws Exception {
        camera = CameraFiles.start(RuntimeEnvironment.getApplication(), folder.getRoot());
        String base = "http://" + camera.address() + "/Normal/";
        // Clears rows left by earlier tests, since the list is a static field.
        CycleRecordCache.videoItems.clear();
        for (String name : new String[]{FRONT, REAR, OLDER}) {
            FileBrowser row = new FileBrowser();
            row.fileName = name;
            row.filePath = base + name;
            row.createTime = "2026-12-16 10:30:00";
            CycleRecordCache.videoItems.add(row);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JieChaoActivity.class)
                .putExtra("localMediaFile", CycleRecordCache.videoItems.get(1))
                .putExtra("fromActivity", "CycleVideoFragment");
        ActivityController<JieChaoActivity> controller = Robolectric.buildActivity(JieChaoActivity.class, intent).setup();
        ViewGroup strip = controller.get().findViewById(R.id.mRecyclerView);
        // The strip fills asynchronously, so this waits until all three rows have cells.
        await(() -> strip.getChildCount() == 3);
        return controller;
    }

    @Test
    public void playsMarksThePlayingFileAndSwitchesSpeedMirrorSnapshotAndRotates() throws Exception {
        ActivityController<JieChaoActivity> controller = open();
        JieChaoActivity activity = controller.get();
        String base = "http://" + camera.address() + "/Normal/";
        JzvdView player = activity.findViewById(R.id.jz_video);
        ViewGroup strip = activity.findViewById(R.id.mRecyclerView);
        assertEquals(base + REAR, player.url);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        assertEquals(1, JieChaoActivity.currentPosition);
        // Opening the player must send the Connection setting with ENTER to the camera exactly
        // once.
        await(() -> count(camera, "Camera.Menu.Connection&value=ENTER") == 1);

        activity.findViewById(R.id.tv_1_5).performClick();
        // The 1.5 button sets the playback speed to exactly 1.5.
        assertEquals(1.5f, player.speed, 0f);
        activity.findViewById(R.id.tv_mirror).performClick();
        // Mirroring flips the player horizontally through a scaleX of -1.
        assertEquals(-1f, player.getScaleX(), 0f);
        activity.findViewById(R.id.tv_Snapshot).performClick();
        // A snapshot writes a file named IMG, eight digits, a dash, six digits and .JPG as the
        // first entry of SNAPSHOT_DIR.
        assertTrue(new File(FileConfig.SNAPSHOT_DIR).list()[0].matches("IMG\\d{8}-\\d{6}\\.JPG"));

        // Tapping the third cell switches both the URL and currentPosition to OLDER, index 2.
        strip.getChildAt(2).performClick();
        assertEquals(base + OLDER, player.url);
        assertEquals(2, JieChaoActivity.currentPosition);

        // Copies the current configuration and changes only its orientation. configurationChange
        // then delivers it to the running activity, and landscape hides the title bar.
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(View.GONE, activity.findViewById(R.id.titleView).getVisibility());
    }

    /** A cell that scrolls on from a file with a kept thumbnail to one still to be fetched keeps the placeholder. */
    @Test
    @SuppressWarnings("unchecked")
    public void aCellScrolledToAnotherFileDoesNotShowTheEarlierFilesThumbnail() throws Exception {
        RecyclerView strip = open().get().findViewById(R.id.mRecyclerView);
        // Keeps FRONT's thumbnail under THUMBNAIL_DIR by the file's own name, copied from the
        // camera's Thumb folder, so binding row 0 finds a kept file.
        File kept = new File(Constants.THUMBNAIL_DIR, FRONT);
        kept.getParentFile().mkdirs();
        Files.copy(new File(folder.getRoot(), "Thumb/20261216103000F.JPG").toPath(), kept.toPath(), StandardCopyOption.REPLACE_EXISTING);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = strip.getAdapter();
        // Creates one cell by hand and binds it to row 0 and then row 1, as recycling does while
        // scrolling.
        RecyclerView.ViewHolder cell = adapter.onCreateViewHolder(strip, adapter.getItemViewType(0));
        adapter.onBindViewHolder(cell, 0);
        adapter.onBindViewHolder(cell, 1);
        // Runs the image loads that the binds posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Drawable image = ((ImageView) cell.itemView.findViewById(R.id.iv)).getDrawable();
        // A bitmap 8 pixels wide is taken here as the copied thumbnail. Seeing it on the cell now
        // bound to REAR would mean row 0's image stayed.
        assertFalse(image instanceof BitmapDrawable && ((BitmapDrawable) image).getBitmap().getWidth() == 8);
    }
}
