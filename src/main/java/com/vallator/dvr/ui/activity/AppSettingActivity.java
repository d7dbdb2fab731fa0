/*
 * Settings screen that shows the combined size of two cache folders and clears them on request. It
 * also reopens the privacy policy in a mode that only returns here.
 */
package com.vallator.dvr.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.utils.CacheUtils;
import com.vallator.dvr.utils.ToastUtils;

import java.io.File;

public class AppSettingActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_cache)
    TextView tv_cache;

    @Override
    protected void initData() {
        tvTitle.setText(R.string.xhf_app_setting);
    }

    @Override
    protected void initViews() {

        // The shown size is the thumbnail folder plus the image_manager_disk_cache folder under
        // the app cache dir, formatted by CacheUtils; sizes of 1500 and 2500 sum to 4000 before
        // formatting. Any exception leaves the text as the layout set it.
        long cacheSize = 0;
        try {
            long thumbnailFileSize = CacheUtils.getFolderSize(new File(Constants.THUMBNAIL_DIR));
            long diskCache = CacheUtils.getFolderSize(new File(getCacheDir() + "/image_manager_disk_cache"));
              cacheSize=thumbnailFileSize+diskCache;
            String cacheFormatSize = CacheUtils.formatSize(cacheSize);
            tv_cache.setText(""+cacheFormatSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_app_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R.id.fr_tv_left, R.id.ll_clear_cache, R.id.ll_privacy, R.id.ll_offline_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fr_tv_left:
                onBackPressed();
                break;

            case R.id.ll_clear_cache: //清除缓存

                // The thumbnail folder is cleared, then CacheUtils.clearAll runs. The label is
                // then set to 0.0KB directly rather than measured again.
                CacheUtils.getInstance().clearDirectory(Constants.THUMBNAIL_DIR,false);
                CacheUtils.getInstance().clearAll(this);
                tv_cache.setText("0.0KB");
                ToastUtils.show(this, getResources().getString(R.string.xhf_clear_cache_succee),Toast.LENGTH_SHORT);

                break;

            case R.id.ll_privacy:   //隐私政策
                Intent intent=new Intent(this,AgreementActivity.class);
                // Passing false makes AgreementActivity go back to this screen after agreeing,
                // instead of choosing a next activity.
                intent.putExtra("isToOtherActivity",false);
                startActivity(intent);
                break;
        }
    }
}
