/*
 * Loads the address from the launching intent into the layout's WebView once, when the views are
 * made; nothing else in the activity touches the page afterwards.
 */
package com.vallator.dvr.ui.activity;

import android.webkit.WebView;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;

/**
 * Shows the page whose address comes as the Constants.CacheKeys.WEB_URL extra.
 */
public class VallatorWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_vallator_web_view);
    }

    @Override
    protected void initViews() {
        webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra(Constants.CacheKeys.WEB_URL));
    }
}
