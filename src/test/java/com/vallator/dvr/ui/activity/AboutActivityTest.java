/*
 * Checks that the about screen shows the app version and that its two links start the local
 * document viewer with the right title and page. Each link is clicked through Screens.click. The
 * started intent is then replayed into a real viewer activity, so the title and loaded URL are
 * read from its views.
 */
package com.vallator.dvr.ui.activity;

import static com.vallator.dvr.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallator.dvr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** Shows the version; the agreement and privacy links open the viewer on their documents. */
    @Test
    public void showsVersionAndLinksOpenDocuments() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());

        assertEquals("User Agreement file:///android_asset/use_agment_zh.html", open(activity, R.id.tv_service));
        assertEquals("Privacy Policy file:///android_asset/privacy_agreement_zh.html", open(activity, R.id.tv_privacy));
    }

    /** Clicks the link and returns the viewer's title and loaded page. */
    private static String open(AboutActivity activity, int linkId) {
        // click turns the click guard back on first, so the second link works even though the
        // first click's re-enable may still be pending.
        click(activity, linkId);
        // getNextStartedActivity takes the intent it returns, so each open call sees only the
        // activity its own click started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        LocalDateWebViewActivity viewer = Robolectric.buildActivity(LocalDateWebViewActivity.class, intent).setup().get();
        return ((TextView) viewer.findViewById(R.id.tvTitle)).getText() + " "
                + shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
