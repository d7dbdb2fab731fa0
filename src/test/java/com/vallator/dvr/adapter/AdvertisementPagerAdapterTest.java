/*
 * Checks that the advertisement pager adapter gives each page an ImageView. A page whose
 * advertisement has a picture path shows that file, and one without shows the built-in fallback
 * image. Tapping a page that has a link starts the web viewer on that link. A real PNG is written
 * to a temporary folder, the adapter is set on a ViewPager inside a live activity, and the main
 * looper is run so the images are set before the asserts.
 */
package com.vallator.dvr.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.model.Advertisement;
import com.vallator.dvr.ui.activity.AuthenticationActivity;
import com.vallator.dvr.ui.activity.VallatorWebViewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementPagerAdapterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void pagesShowThePictureAndATapOpensThePage() throws Exception {
        // The picture is 4 pixels wide, so the width read back from the first page's drawable
        // proves the file itself was decoded and not the fallback.
        File pic = folder.newFile("ad.png");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity activity = Robolectric.setupActivity(AuthenticationActivity.class);
        ViewPager pager = new ViewPager(activity);
        // The second advertisement has no picture path and an empty link, which covers both the
        // fallback image and the tap that starts nothing.
        pager.setAdapter(new AdvertisementPagerAdapter(activity, Arrays.asList(
                new Advertisement(pic.getPath(), "http://127.0.0.1/ad"), new Advertisement(null, ""))));
        // Page creation and image loading run on the main looper, so without idling the pages and
        // drawables may not be there yet.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView first = (ImageView) pager.getChildAt(0);
        ImageView second = (ImageView) pager.getChildAt(1);
        assertEquals(4, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        assertEquals(R.mipmap.ads_backup, shadowOf(second.getDrawable()).getCreatedFromResId());

        second.performClick();
        // Each getNextStartedActivity call takes the intent it returns, so the intent read after
        // the first click belongs to that click alone.
        assertNull(shadowOf(activity).getNextStartedActivity());
        first.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VallatorWebViewActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is replayed into a real viewer, which shows the link arrives as the
        // page actually loaded and not only as an extra.
        VallatorWebViewActivity web = Robolectric.buildActivity(VallatorWebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        assertNotNull(webView);
        assertEquals("http://127.0.0.1/ad", shadowOf(webView).getLastLoadedUrl());
    }
}
