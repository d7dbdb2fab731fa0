/*
 * Tests the home screen's local-files tab over folders filled by LocalFolders. The folders hold
 * five normal videos dated 2024-03-01 to 03-05, two photos and an empty emergency folder. The tab
 * has Video, Pictures and Emergency sections, each with a title, a file count and thumbnails or a
 * placeholder. The tests check those sections, the reload on resume, the screens that titles,
 * photos and videos start, and the phone-permission request a video tap makes. Storage and
 * location permissions are granted before Home starts. The phone-state permission is granted only
 * in the test that plays a video directly.
 */
package com.vallator.dvr.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallator.dvr.LocalFolders;
import com.vallator.dvr.R;
import com.vallator.dvr.ui.activity.ImageDetailsActivity;
import com.vallator.dvr.ui.device.HomeActivity;
import com.vallator.dvr.ui.device.LocalFileBrowserActivity;
import com.vallator.dvr.ui.ijk.LocalVideoActivity;

import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen's local-files tab. */
@RunWith(RobolectricTestRunner.class)
public class LocalFileFragmentTest {
    private ActivityController<HomeActivity> home;
    private View tab;

    @Before
    public void setUp() throws Exception {
        LocalFolders.clear();
        // V1 to V5 get dates 2024-03-01 to 2024-03-05, so V5 is the newest.
        for (int i = 1; i <= 5; i++) {
            LocalFolders.put(FileConfig.NORMAL_VIDEO, "V" + i + ".MOV", "2024-03-0" + i + " 08:00", 0);
        }
        LocalFolders.put(FileConfig.PHOTO_DIR, "P1.JPG", "2024-03-01 08:00", 20);
        LocalFolders.put(FileConfig.PHOTO_DIR, "P2.JPG", "2024-03-02 08:00", 30);
        // The start's own requests answered already, so a video's request is the one pending.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Switches to the local-files tab; LocalFolders.idle then lets the tab finish loading
        // before the views are read.
        home.get().findViewById(R.id.ll_local_file).performClick();
        LocalFolders.idle();
        tab = home.get().findViewById(R.id.mViewPager);
    }

    /** Each section shows its count and up to four files, or a placeholder; a resume reloads. */
    @Test
    public void sectionsShowCountsThumbnailsPlaceholderAndReloadOnResume() throws Exception {
        assertEquals(Arrays.asList("Video", "Pictures", "Emergency"), texts(R.id.tv_title));
        assertEquals(Arrays.asList("5 files", "2 files", "0 files"), texts(R.id.tv_count));
        // Five normal videos but four video cells: each section shows at most four files.
        assertEquals(4, LocalFolders.shown(tab, R.id.fl).size());
        List<View> cells = LocalFolders.shown(tab, R.id.rl);
        // Three cells: two photos and the emergency placeholder.
        assertEquals(3, cells.size());
        ImageView newest = cells.get(0).findViewById(R.id.iv_picture);
        // Newest first, so the first cell is P2 (03-02), written with 30 as its last argument and
        // shown as a bitmap 30 pixels wide.
        assertEquals(30, ((BitmapDrawable) newest.getDrawable()).getBitmap().getWidth());
        ImageView placeholder = cells.get(2).findViewById(R.id.iv_picture);
        // The empty emergency section shows the urgent background resource as its placeholder.
        assertEquals(R.mipmap.local_backgroud_urgent, shadowOf(placeholder.getDrawable()).getCreatedFromResId());

        // An emergency video is added after loading; only the pause and resume below can bring it
        // in.
        LocalFolders.put(FileConfig.EXIGENCY_VIDEO, "E1.MOV", "2024-03-03 08:00", 0);
        home.pause().resume();
        // The count text is "1 files", not singular.
        assertEquals(Arrays.asList("5 files", "2 files", "1 files"), texts(R.id.tv_count));
        // Five video cells now: four normal videos plus the new emergency video, which replaces
        // the placeholder, leaving two photo cells.
        assertEquals(5, LocalFolders.shown(tab, R.id.fl).size());
        assertEquals(2, LocalFolders.shown(tab, R.id.rl).size());
    }

    /** A title opens the browser on its tab, a photo the viewer at that photo, a video the player. */
    @Test
    public void titlesPhotosAndVideosOpenTheirScreens() {
        // With phone state granted, a video tap opens the player instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ShadowActivity shadow = shadowOf(home.get());
        shadow.clearNextStartedActivities();

        // Title row 2 is Emergency, so the browser opens with tabIndex 2.
        LocalFolders.shown(tab, R.id.ll).get(2).performClick();
        Intent browse = shadow.getNextStartedActivity();
        assertEquals(LocalFileBrowserActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(2, browse.getIntExtra("tabIndex", -1));

        // Cell 1 is the older photo, P1, so the viewer opens at position 1 of the photo folder.
        LocalFolders.shown(tab, R.id.rl).get(1).performClick();
        Intent photo = shadow.getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(1, photo.getIntExtra("image_position", -1));
        assertEquals(FileConfig.PHOTO_DIR, photo.getStringExtra("dir"));

        // With newest first, video cell 1 is V4, after V5.
        LocalFolders.shown(tab, R.id.fl).get(1).performClick();
        Intent video = shadow.getNextStartedActivity();
        assertEquals(LocalVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(FileConfig.NORMAL_VIDEO, video.getStringExtra("dir"));
        assertTrue(((FileBrowser) video.getSerializableExtra("localMediaFile")).filePath.endsWith("/V4.MOV"));
    }

    /** Without the phone permission a video asks for it; refused, the app's settings page opens. */
    @Test
    public void videoWithPhonePermissionRefusedOpensAppSettings() {
        ShadowActivity shadow = shadowOf(home.get());
        shadow.clearNextStartedActivities();
        // Without phone state, the tap starts the permission request, which is read here as a
        // started intent.
        LocalFolders.shown(tab, R.id.fl).get(0).performClick();
        Intent request = shadow.getNextStartedActivity();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE), Arrays.asList(names));
        // Answering with PERMISSION_DENIED plays the user refusing.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
        Intent settings = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings page opens for this app's own package.
        assertEquals("package:com.vallator.dvr", settings.getDataString());
    }

    /**
     * Collects the text of every shown view with this id, in the order shown.
     */
    private List<String> texts(int id) {
        List<String> texts = new ArrayList<>();
        for (View view : LocalFolders.shown(tab, id)) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }
}
