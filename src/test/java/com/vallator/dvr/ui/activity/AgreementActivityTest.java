/*
 * Checks the agreement screen. Its page must be the bundled policy HTML, and each link method the
 * page calls on the JavaScript bridge must open the document viewer on the right document.
 * Disagree must save 0 under the agreement preference and finish the screen. The method names are
 * read from the HTML asset itself, so a link added to or renamed in the page is picked up without
 * editing the test. The expected list fixes their order and their count at two.
 */
package com.vallator.dvr.ui.activity;

import static com.vallator.dvr.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallator.dvr.R;
import com.vallator.dvr.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    /** Each link of the policy page goes through the bridge to the handler and opens its document. */
    @Test
    public void policyLinksOpenTheirDocuments() throws Exception {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.mWebView);
        assertEquals("file:///android_asset/policyInfo.html", shadowOf(page).getLastLoadedUrl());
        // The bridge is fetched by the name the page calls it by; its class is not referenced
        // here, so invokeMethod is called by reflection.
        Object bridge = shadowOf(page).getJavascriptInterface("jsInterface");

        List<String> opened = new ArrayList<>();
        for (String method : linkMethods(activity)) {
            // No arguments are passed, since the page's calls are matched only up to the method
            // name.
            bridge.getClass().getMethod("invokeMethod", String.class, String[].class).invoke(bridge, method, new String[0]);
            // The main looper is idled so that any work the bridge posts runs before the started
            // intent is read.
            shadowOf(activity.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            LocalDateWebViewActivity viewer = Robolectric.buildActivity(LocalDateWebViewActivity.class, intent).setup().get();
            opened.add(((TextView) viewer.findViewById(R.id.tvTitle)).getText() + " "
                    + shadowOf((WebView) viewer.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        assertEquals(List.of("User Agreement file:///android_asset/use_agment_zh.html",
                "Privacy Policy file:///android_asset/privacy_agreement_zh.html"), opened);
    }

    @Test
    public void disagreeStoresZeroAndLeaves() {
        AgreementActivity activity = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        click(activity, R.id.tv_disagree);
        // The default of 1 comes back when nothing is stored, so reading 0 proves the click wrote
        // the value.
        assertEquals(0, SpUtils.get(activity, "show_agreement_key", 1));
        assertTrue(activity.isFinishing());
    }

    private static List<String> linkMethods(AgreementActivity activity) throws Exception {
        try (InputStream in = activity.getAssets().open("policyInfo.html")) {
            // Captures the word characters of the first quoted argument of each call; for example,
            // "jsInterface.invokeMethod('open'," yields open.
            Matcher m = Pattern.compile("jsInterface\\.invokeMethod\\('(\\w+)'")
                    .matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> methods = new ArrayList<>();
            // Matches are added in page order, and the expected list of opened documents relies on
            // that order.
            while (m.find()) {
                methods.add(m.group(1));
            }
            return methods;
        }
    }
}
