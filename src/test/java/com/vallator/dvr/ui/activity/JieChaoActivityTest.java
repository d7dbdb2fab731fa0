package com.vallator.dvr.ui.activity;

import static com.vallator.dvr.CameraFiles.FRONT;
import static com.vallator.dvr.CameraFiles.OLDER;
import static com.vallator.dvr.CameraFiles.REAR;
import static com.vallator.dvr.CameraFiles.await;
import static com.vallator.dvr.CameraFiles.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.jiechao.jzvd.Jzvd;
import com.jiechao.kernel.JzvdView;
import com.vallator.dvr.CameraFiles;
import com.vallator.dvr.R;
import com.vallator.dvr.fakecam.FakeCamera;
import com.vallator.dvr.ui.device.CycleRecordCache;

import java.io.File;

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

    @Test
    public void playsMarksThePlayingFileAndSwitchesSpeedMirrorSnapshotAndRotates() throws Exception {
        camera = CameraFiles.start(RuntimeEnvironment.getApplication(), folder.getRoot());
        String base = "http://" + camera.address() + "/Normal/";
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
        JieChaoActivity activity = controller.get();
        JzvdView player = activity.findViewById(R.id.jz_video);
        ViewGroup strip = activity.findViewById(R.id.mRecyclerView);
        await(() -> strip.getChildCount() == 3);
        assertEquals(base + REAR, player.url);
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        assertEquals(1, JieChaoActivity.currentPosition);
        await(() -> count(camera, "Camera.Menu.Connection&value=ENTER") == 1);

        activity.findViewById(R.id.tv_1_5).performClick();
        assertEquals(1.5f, player.speed, 0f);
        activity.findViewById(R.id.tv_mirror).performClick();
        assertEquals(-1f, player.getScaleX(), 0f);
        activity.findViewById(R.id.tv_Snapshot).performClick();
        assertTrue(new File(FileConfig.SNAPSHOT_DIR).list()[0].matches("IMG\\d{8}-\\d{6}\\.JPG"));

        strip.getChildAt(2).performClick();
        assertEquals(base + OLDER, player.url);
        assertEquals(2, JieChaoActivity.currentPosition);

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(View.GONE, activity.findViewById(R.id.titleView).getVisibility());
    }
}
