/*
 * Tests the activity that plays videos stored on the phone. setUp clears the local folders, writes
 * V1 to V3 into the normal video folder with increasing times, opens the activity on entry 1 of
 * FileRepository's list (V2), and waits for three strip cells. Each test then works on that one
 * activity and player through clicks, configuration changes and the intents the activity starts.
 * tearDown takes the activity through pause, stop and destroy.
 */
package com.vallator.dvr.ui.ijk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.frank.ffmpeg.VideoHandleActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.vallator.dvr.LocalFolders;
import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;

import dvr.oneed.com.ait_wifi_lib.api.FileRepository;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;

/** Playing a video kept on the phone: strip, speed, mirror, snapshot, fullscreen, share and cut. */
@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {
    /**
     * v1 and v2 are kept so that assertions can compare the player URL and shared paths with the
     * real file paths.
     */
    private File v1, v2;
    private ActivityController<LocalVideoActivity> controller;
    private LocalVideoActivity activity;
    private StandardGSYVideoPlayer player;

    @Before
    public void setUp() throws Exception {
        LocalFolders.clear();
        // The last argument is 0 for the videos; for the thumbnail it is 12, the width the strip's
        // bitmap is later checked for.
        v1 = LocalFolders.put(FileConfig.NORMAL_VIDEO, "V1.MOV", "2024-03-01 08:00", 0);
        v2 = LocalFolders.put(FileConfig.NORMAL_VIDEO, "V2.MOV", "2024-03-02 08:00", 0);
        LocalFolders.put(FileConfig.NORMAL_VIDEO, "V3.MOV", "2024-03-03 08:00", 0);
        // Index 1 of the three files is V2 whichever way the repository sorts them, which matches
        // the V2.MOV title the first test checks.
        Intent intent = new Intent().putExtra("localMediaFile", FileRepository.getInstance().getFiles(FileConfig.NORMAL_VIDEO).get(1))
                .putExtra("dir", FileConfig.NORMAL_VIDEO).putExtra("localVideoFile", "1");
        controller = Robolectric.buildActivity(LocalVideoActivity.class, intent).setup();
        activity = controller.get();
        RecyclerView strip = activity.findViewById(R.id.mRecyclerView);
        // Waits until the strip has one cell per video before any test reads it.
        LocalFolders.idleUntil(() -> strip.getChildCount() == 3);
        player = activity.findViewById(R.id.video_view);
    }

    /** Leaving stops the player (the player stand-in's manager is shared by every test). */
    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * click and text look views up in the activity's own layout, not in any dialog.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void playsWithStripSpeedMirrorSnapshotAndFullscreen() throws Exception {
        assertEquals("V2.MOV", text(R.id.tv_title));
        assertEquals(v2.getPath(), player.getUrl());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        // The third visible cell plays V1, so the strip lists the videos newest first: V3, V2, V1.
        LocalFolders.shown(activity.findViewById(R.id.mRecyclerView), R.id.rl).get(2).performClick();
        assertEquals("V1.MOV", text(R.id.tv_title));
        assertEquals(v1.getPath(), player.getUrl());
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());

        // Choosing 1.5 from the speed panel hides the panel, relabels the button and sets the
        // player speed.
        click(R.id.tv_speed);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_speed).getVisibility());
        click(R.id.tv_1_5);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_speed).getVisibility());
        assertEquals("Speed 1.5X", text(R.id.tv_speed));
        assertEquals(1.5f, player.getSpeed(), 0f);

        // The mirror is checked as a horizontal flip: the transform's x scale must read -1. The
        // field is private, so reflection is used to reach it.
        click(R.id.tv_mirror);
        Field surface = StandardGSYVideoPlayer.class.getDeclaredField("s");
        surface.setAccessible(true);
        float[] m = new float[9];
        ((com.shuyu.gsyvideoplayer.render.a) surface.get(player)).getTransform().getValues(m);
        assertEquals(-1f, m[Matrix.MSCALE_X], 0f);

        // This activity saves snapshots to SNAPSHOT_DIR, and exactly one file named IMG plus eight
        // digits, a dash and six digits is expected there.
        click(R.id.tv_Snapshot);
        String[] snapshots = new File(FileConfig.SNAPSHOT_DIR).list();
        assertEquals(1, snapshots.length);
        assertTrue(snapshots[0].matches("IMG\\d{8}-\\d{6}\\.JPG"));

        // The fullscreen tap only requests landscape; Robolectric does not rotate by itself, so
        // turn() delivers the new configuration. Only then is the bar layout checked: title bar
        // and bottom bar hidden, rl_title shown.
        click(R.id.fullscreen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        turn(Configuration.ORIENTATION_LANDSCAPE);
        assertEquals(View.GONE, activity.findViewById(R.id.titileBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_title).getVisibility());
        // Back in fullscreen requests portrait again, and after the portrait configuration the
        // title bar returns and rl_title hides.
        activity.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        turn(Configuration.ORIENTATION_PORTRAIT);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.titileBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_title).getVisibility());
    }

    /** A thumbnail kept for a video shows in the strip after a tap redraws it. */
    @Test
    public void stripShowsAKeptThumbnailAfterARedraw() throws Exception {
        // The thumbnail is written as a 12-pixel-wide JPG and then renamed to the video's file
        // name V1.MOV, the name the strip looks it up by.
        File kept = LocalFolders.put(Constants.THUMBNAIL_DIR, "V1.JPG", "2024-03-01 08:00", 12);
        kept.renameTo(new File(Constants.THUMBNAIL_DIR, "V1.MOV"));
        View strip = activity.findViewById(R.id.mRecyclerView);
        // Tapping the first cell (V3) redraws the strip; the third cell (V1) must then show the
        // 12-pixel bitmap rather than a placeholder.
        LocalFolders.shown(strip, R.id.rl).get(0).performClick();
        LocalFolders.idle();
        ImageView thumb = LocalFolders.shown(strip, R.id.rl).get(2).findViewById(R.id.iv);
        assertEquals(12, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Copies the current configuration so that only the orientation changes, and passes it through
     * the controller as a device rotation would.
     */
    private void turn(int orientation) {
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = orientation;
        controller.configurationChange(config);
    }

    @Test
    public void shareSendsAFileProviderUriAndCutOpensTheCutter() throws Exception {
        click(R.id.tv_right);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll).getVisibility());
        click(R.id.tv_share);
        assertEquals(View.GONE, activity.findViewById(R.id.ll).getVisibility());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The stream is a content URI from the app's FileProvider authority, with a path that ends
        // in V2's path and a read grant flag, so the receiving app can open the file.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.vallator.dvr.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(v2.getPath()));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Share closed the menu, so it is opened again before the cut is tapped.
        click(R.id.tv_right);
        click(R.id.tv_cut);
        Intent cut = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoHandleActivity.class.getName(), cut.getComponent().getClassName());
        assertEquals(v2.getPath(), cut.getStringExtra("video-file-path"));
        // Building the cutter from the same intent checks that it receives the path: its first
        // content child shows V2's path.
        VideoHandleActivity cutter = Robolectric.buildActivity(VideoHandleActivity.class, cut).setup().get();
        ViewGroup content = cutter.findViewById(android.R.id.content);
        assertEquals(v2.getPath(), ((TextView) content.getChildAt(0)).getText().toString());
    }
}
