/*
 * Shows an about screen with the app version. Depending on which view was tapped, it opens a local
 * web page for the service or privacy text, or goes back.
 */
package com.vallator.dvr.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.utils.AppUtils;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_service)
    TextView tvService;
    @Bind(R.id.tv_privacy)
    TextView tvPrivacy;
    @Override
    protected void initData() {
        tvTitle.setText(getResources().getString(R.string.xhf_about));
        tvVersion.setText(AppUtils.getVersionName(this));
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);


    }

    /**
     * The title view is routed here as well, but the switch has no case for it, so a tap on the
     * title does nothing.
     */
    @OnClick({R.id.tv_title, R.id.tv_service, R.id.tv_privacy, R.id.fr_tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_service:
                Intent intent = new Intent(this, LocalDateWebViewActivity.class);
                // The title extra is the link's visible text with the 《 and 》 marks removed, so
                // 《Privacy》 becomes Privacy. Type 0 here and type 1 for the privacy branch tell
                // the two requests apart.
                intent.putExtra("title", tvService.getText().toString().replace("《", "").replace("》", ""));
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.tv_privacy:
                Intent intent1 = new Intent(this, LocalDateWebViewActivity.class);
                intent1.putExtra("title", tvPrivacy.getText().toString().replace("《", "").replace("》", ""));
                intent1.putExtra("type",1);
                startActivity(intent1);
                break;
            case R.id.fr_tv_left:
                // The left header view acts as a back button.
                onBackPressed();
                break;
        }
    }
}
