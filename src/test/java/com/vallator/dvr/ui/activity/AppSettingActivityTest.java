/*
 * Checks the app settings screen. The cache size it shows is the total of the thumbnail folder and
 * the image-cache folder, and Clear cache empties both and shows a success toast. The privacy row
 * opens the agreement screen in a mode where Agree just finishes. The cache files are written
 * before the activity is built, because the size is already shown once setup ends.
 */
package com.vallator.dvr.ui.activity;

import static com.vallator.dvr.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest {

    /** The cache shown is the thumbnails plus the image cache; Clear cache empties both and shows 0. */
    @Test
    public void showsCacheSizeAndClearsIt() throws IOException {
        File thumbnails = new File(Constants.THUMBNAIL_DIR);
        // This folder sits in the app's cache directory, and the total shown by the screen counts
        // it together with the thumbnails.
        File imageCache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache");
        // 300 KB plus 700 KB gives 1000 KB, shown as "1000.0KB"; whole-KB sizes keep the figure
        // exact.
        write(new File(thumbnails, "a.jpg"), 300 * 1024);
        write(new File(imageCache, "b"), 700 * 1024);

        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        TextView cache = activity.findViewById(R.id.tv_cache);
        assertEquals("1000.0KB", cache.getText().toString());

        click(activity, R.id.ll_clear_cache);
        assertEquals("0.0KB", cache.getText().toString());
        // Checks that the folders on disk are empty as well, not just the label.
        assertEquals(0, CacheUtils.getFolderSize(thumbnails) + CacheUtils.getFolderSize(imageCache));
        assertEquals(activity.getString(R.string.xhf_clear_cache_succee), ShadowToast.getTextOfLatestToast());
    }

    /** Privacy opens the agreement for review; Agree there only returns. */
    @Test
    public void privacyOpensAgreementThatJustReturns() {
        AppSettingActivity activity = Robolectric.buildActivity(AppSettingActivity.class).setup().get();
        click(activity, R.id.ll_privacy);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The default here is true, so reading false proves the screen put the extra in as false.
        assertFalse(intent.getBooleanExtra("isToOtherActivity", true));

        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
        click(agreement, R.id.tv_agree);
        // With the extra false, Agree starts no next screen and only finishes.
        assertNull(shadowOf(agreement).getNextStartedActivity());
        assertTrue(agreement.isFinishing());
    }

    /**
     * Creates the parent folders first, since neither cache folder need exist in a fresh test
     * environment, then writes that many zero bytes.
     */
    private static void write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
