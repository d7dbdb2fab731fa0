/*
 * Shows a countdown splash and routes the user once it ends or is tapped. Users whose stored
 * agreement flag is 0 go to the agreement screen. The first launch goes straight home. Later
 * launches go home only if storage and location permissions are granted and GPS is on, and
 * otherwise go to PermissionActivity. Both flags are read through SpUtils. If this activity is not
 * the task root, it finishes at once without counting down.
 */
package com.vallator.dvr.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.ui.device.HomeActivity;
import com.vallator.dvr.ui.widget.CountDownView;
import com.vallator.dvr.ui.widget.Dialog.AgreementDialog;
import com.vallator.dvr.utils.AppVersionUtils;
import com.vallator.dvr.utils.SpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class SplashActivity extends BaseActivity {
    /**
     * Assigned in initListeners; it stays null if the activity finished early as a non-root.
     */
    private CountDownView countDownView;
    /**
     * Created in initData, and used by enterApp only for isGranted checks.
     */
    private RxPermissions permissionHelper;
    private static final String TAG = "SplashActivity";
    /**
     * onBackPressed dismisses it only when it is non-null and showing.
     */
    private AgreementDialog exitDialog =null;
    private void goToHome(){
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();

    }

    private void goToPermission(){
        Intent intent = new Intent(this, PermissionActivity.class);
        startActivity(intent);
        finish();
    }

    private void enterApp(){
        // Detaches the countdown callback and the tap, so a second tap or the countdown finishing
        // does not route twice.
        countDownView.setAddCountDownListener(null);
        countDownView.setOnClickListener(null);
        LocationManager locationManager =
                (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // The default true treats a missing key as a first open, and the default 0 treats a
        // missing agreement value as not yet accepted.
        boolean isAppFirstOpen = (Boolean) SpUtils.get(this, "key_is_first_open_app",true);
        int agreement = (int) SpUtils.get(this,"show_agreement_key",0);
        // This check comes first, so the first-open flag is only consumed once the stored
        // agreement value is nonzero.
        if(agreement==0){
            Intent intent = new Intent(this, AgreementActivity.class);
            startActivity(intent);
            finish();
            return;
        }
        if(isAppFirstOpen){
            // Clearing the flag makes every later launch go through the permission check below.
            SpUtils.put(this, "key_is_first_open_app",false);
            goToHome();
            return;
        }
        //判断权限是否以及打开，然后根据结果跳转到对应的页面
        if(permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && permissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                && permissionHelper.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                && permissionHelper.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)
                && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            // These conditions match the ones PermissionActivity checks, so any launch that fails
            // one of them lands on that screen instead.
            goToHome();
        }else{
            goToPermission();
        }
    }

    @Override
    protected void initData() {
        logVersionInfo();
        permissionHelper = new RxPermissions(this);

    }

    @Override
    protected void initListeners() {
        // When other activities sit below this one in the task, the splash closes without starting
        // the countdown or routing.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        countDownView = findViewById(R.id.countDownView);
        // The countdown starts before the listeners are attached.
        countDownView.start();

        // The countdown end and a tap both lead to enterApp. The first call detaches both.
        countDownView.setAddCountDownListener(() -> enterApp());

        countDownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_splash);
    }

    /**
     * Logs the device brand, model and OS version, plus this package's version code and name. A
     * failed package lookup is printed and otherwise ignored.
     */
    public void logVersionInfo(){
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
            int versionCode = packInfo.versionCode;
            String versionName=packInfo.versionName;
            Log.i(TAG, "getDeviceBrand: brand = " + AppVersionUtils.getBrand()
                    + ", model = " + AppVersionUtils.getModel()
                    + ", osVersion = " + AppVersionUtils.getOsVersion());
            Log.i(TAG, "getVersionInfo: versionCode = "+versionCode+
                    ",versionname = "+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Dismisses the dialog first, so it is not left showing while the activity goes away.
        if (null!=exitDialog&&exitDialog.isShowing()){
            exitDialog.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
