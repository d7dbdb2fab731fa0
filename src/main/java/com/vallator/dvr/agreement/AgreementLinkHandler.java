/*
 * Opens a local web page screen for one of two agreement links, passing a display title and a type
 * number as Intent extras. The three-argument constructor stores the two titles that the click
 * methods read. The one-argument constructor leaves both titles null, so the click methods need an
 * object built with three arguments.
 */
package com.vallator.dvr.agreement;

import android.app.Activity;
import android.content.Intent;

import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.ui.activity.LocalDateWebViewActivity;

public class AgreementLinkHandler {
    private Activity activity;
    private String privacyTitle;
    private String userServiceTitle;

    public AgreementLinkHandler(Activity context) {
        activity = context;
    }

    public AgreementLinkHandler(Activity context, String privacyTitle, String userServiceTitle) {
        activity = context;
        this.privacyTitle = privacyTitle;
        this.userServiceTitle = userServiceTitle;
    }

    /**
     * Strips the 《 and 》 brackets, so a stored title of 《Privacy》 is sent as Privacy, and passes
     * type Constants.TYPE_ONE (1).
     */
    public void onPrivacyClick(String[] arr) {
        Intent webViewIntent = new Intent(activity, LocalDateWebViewActivity.class);
        String title = privacyTitle.replace("《", "");
        title = title.replace("》", "");
        webViewIntent.putExtra("title", title);
        webViewIntent.putExtra("type", Constants.TYPE_ONE);
        activity.startActivity(webViewIntent);
    }

    /**
     * Strips brackets the same way as onPrivacyClick; apart from the title, the only difference is
     * the type value 0 instead of 1.
     */
    public void onUserServiceClick(String[] arr) {
        Intent webViewIntent = new Intent(activity, LocalDateWebViewActivity.class);
        String title = userServiceTitle.replace("《", "");
        title = title.replace("》", "");
        webViewIntent.putExtra("title", title);
        webViewIntent.putExtra("type", 0);
        activity.startActivity(webViewIntent);
    }
}
