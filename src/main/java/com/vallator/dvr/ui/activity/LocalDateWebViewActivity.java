/*
 * Shows a bundled HTML agreement page in a WebView under a title taken from the launching Intent,
 * with a back image that finishes the activity.
 */
package com.vallator.dvr.ui.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;

public class LocalDateWebViewActivity extends BaseActivity {
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.webView)
    WebView webView;
    String url ="";
    @Override
    protected void initView() {

    }
    @Override
    protected void initData() {
        getSupportActionBar().hide();
        // Fields are bound here, so tvTitle and webView are null until initData runs.
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        // Concatenating with an empty string shows 'null' when the title extra is missing.
        tvTitle.setText(""+title);
        int type = getIntent().getIntExtra("type",0);
        url ="";
        // A missing type extra defaults to 0, the use agreement; any other value loads the privacy
        // agreement.
        if(type == 0){
            url = "file:///android_asset/use_agment_zh.html";
        }else{
            url = "file:///android_asset/privacy_agreement_zh.html";
        }
        WebSettings  settings = webView.getSettings();
        // Pinch zoom is allowed without on-screen zoom buttons, and the wide viewport with
        // overview mode fits the page to the screen width.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl(url);
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_local_date_web_view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
