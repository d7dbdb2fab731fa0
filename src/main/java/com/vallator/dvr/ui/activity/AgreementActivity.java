/*
 * Shows the privacy policy from a bundled HTML page and records the user's choice. Disagreeing
 * stores 0 under show_agreement_key and exits the app; agreeing stores 1 and then either returns
 * to the caller or moves on. On the forward path, the first agreement goes straight to
 * HomeActivity. Later agreements go there only when the storage and location permissions are
 * already granted and GPS is on; otherwise they go to PermissionActivity.
 */
package com.vallator.dvr.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebSettings;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.itheima.view.BridgeWebView;
import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.agreement.AgreementLinkHandler;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.ui.device.HomeActivity;
import com.vallator.dvr.utils.SpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSizeCompat;

public class AgreementActivity extends BaseActivity {
    @Bind(R.id.mWebView)
    BridgeWebView mWebView;
    /**
     * True unless the caller passed false, as AppSettingActivity does when it reopens the policy
     * from settings.
     */
    private boolean isToOtherActivity;
    private RxPermissions rxPermissions;
    private String privacyTitle, userServiceTitle;
    private LocationManager locationManager;
    private String policyUrl;

    public void onClick(View v) {

    }

    private void startHomeActivity() {
        Intent dvrIntent = new Intent(AgreementActivity.this, HomeActivity.class);
        startActivity(dvrIntent);
        finish();
    }

    private void startPermissionActivity() {
        Intent permissionIntent = new Intent(AgreementActivity.this, PermissionActivity.class);
        startActivity(permissionIntent);
        finish();
    }

    @Override
    protected void initData() {
        rxPermissions = new RxPermissions(this);
        isToOtherActivity = getIntent().getBooleanExtra("isToOtherActivity", true);
    }

    @Override
    protected void initViews() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        WebSettings webSettings = mWebView.getSettings();
        //        设置缩放
        webSettings.setSupportZoom(false);
        //        设置缩放按钮
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        //        自适应屏幕
        webSettings.setLoadWithOverviewMode(true);

        // The web settings are applied before this local asset loads, so they take effect for this
        // page.
        policyUrl = "file:///android_asset/policyInfo.html";
        mWebView.loadUrl(policyUrl);
        privacyTitle = getResources().getString(R.string.dvr_agreement_detail4);
        userServiceTitle = getResources().getString(R.string.dvr_agreement_detail2);
        AgreementLinkHandler agreementLinkHandler = new AgreementLinkHandler(this, privacyTitle, userServiceTitle);
        mWebView.a(agreementLinkHandler);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup first applies the autosize library's global density conversion and
        // then converts against a 750-unit base with the width flag set. Dimensions read by this
        // activity therefore scale to the screen width.
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        AutoSizeCompat.autoConvertDensity((super.getResources()), 750, true);
        return super.getResources();

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_agreement2);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.tv_disagree, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_disagree:
                // Stores 0 before exiting so the refusal is persisted.
                SpUtils.put(AgreementActivity.this, "show_agreement_key", 0);
                DvrApp.exitApp();
                break;
            case R.id.tv_agree:
                //保存一个已同意隐私政策入参
                SpUtils.put(AgreementActivity.this, "show_agreement_key", 1);
                // Only the default forward path chooses a next screen; false means the policy was
                // opened from elsewhere, so the screen just closes.
                if (isToOtherActivity) {
                    //标识是否启动进入过欢迎页入参
                    Boolean isFirstOpen = (Boolean) SpUtils.get(AgreementActivity.this, "key_is_first_open_app", true);
                    if (isFirstOpen) {
                        SpUtils.put(AgreementActivity.this, "key_is_first_open_app", false);
                        startHomeActivity();
                    } else {
                        //获取权限入参
                        List<String> permissions = new ArrayList<>();
                        // A pair is requested together when either of its two permissions is
                        // missing, so the list ends up with 0, 2 or 4 entries.
                        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) || !rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        }
                        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) || !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                        }
                        // HomeActivity needs both an empty list and an enabled GPS provider. With
                        // all four permissions granted but GPS off, the user still goes to
                        // PermissionActivity. Both targets finish this activity.
                        if (permissions.size() == 0 && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            startHomeActivity();
                        } else {
                            startPermissionActivity();
                        }
                    }
                } else {
                    //返回设置界面
                    onBackPressed();
                }
        }
    }
}
