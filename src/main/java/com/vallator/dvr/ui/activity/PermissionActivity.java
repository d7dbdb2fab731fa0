/*
 * Shows which prerequisites are still missing (storage permissions, location permissions, an
 * enabled GPS provider) as one row each. It hides every satisfied row and moves on to HomeActivity
 * once all three rows are hidden. updatePermissionViews runs on every resume, and also when a
 * provider-change broadcast arrives while the screen is not paused. Because of that, turning GPS
 * on re-evaluates the screen. The authorization button goes home whatever the state, and the exit
 * button quits the app.
 */
package com.vallator.dvr.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.ui.device.HomeActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionActivity extends BaseActivity {
    @Bind(R.id.tv_permission)
    TextView tvPermission;
    @Bind(R.id.tv_permission_tip)
    TextView tvPermissionTip;
    @Bind(R.id.ll_sd_card)
    RelativeLayout llSdCard;
    @Bind(R.id.ll_phone_location)
    RelativeLayout llPhoneLocation;
    @Bind(R.id.ll_open_gps)
    RelativeLayout ll_open_gps;
    @Bind(R.id.tv_exit)
    TextView tvExit;


    /**
     * Used here only for synchronous isGranted checks; nothing in this class requests a
     * permission.
     */
    private RxPermissions permissionHelper;
    private LocationManager locationManager;
    /**
     * The same string feeds the intent filter and the action check inside the receiver.
     */
    private String providersChangedAction = "android.location.PROVIDERS_CHANGED";
    private IntentFilter providerFilter;
    private BroadcastReceiver providerReceiver;


    /**
     * Recomputes every row from the current state. For example, if storage and location are
     * granted but GPS is off, only ll_open_gps stays visible and the activity remains open.
     */
    private void updatePermissionViews(){
        if(permissionHelper.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                permissionHelper.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)){
            llSdCard.setVisibility(View.GONE);
        }else{
            llSdCard.setVisibility(View.VISIBLE);
        }

        if(permissionHelper.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                permissionHelper.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)){
            llPhoneLocation.setVisibility(View.GONE);
        }else{
            llPhoneLocation.setVisibility(View.VISIBLE);
        }

        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            ll_open_gps.setVisibility(View.VISIBLE);
        }else{
            ll_open_gps.setVisibility(View.GONE);
        }

        // Navigation reads back the visibilities set just above, so the three blocks must run
        // before this check.
        if(llPhoneLocation.getVisibility() == View.GONE
                && llSdCard.getVisibility() == View.GONE
                && ll_open_gps.getVisibility() == View.GONE){
            goToHome();
        }
    }

    private void goToHome(){
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);

        // Both helpers must exist before the first onResume, because updatePermissionViews
        // dereferences them.
        locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        permissionHelper = new RxPermissions(this);

        providerFilter = new IntentFilter();
        providerFilter.addAction(providersChangedAction);
        providerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // String.matches compares the whole action as a regular expression. The paused
                // flag skips updates while another screen is in front, since onResume re-checks
                // anyway.
                if(intent.getAction().matches(providersChangedAction) && !paused){
                    updatePermissionViews();
                }
            }
        };
        // Registered once here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(providerReceiver, providerFilter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(providerReceiver);
    }

    /**
     * Starts false; onPause sets it true, and onResume clears it after its own check.
     */
    private boolean paused;
    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check may call goToHome, which finishes this activity right away when all
        // prerequisites hold.
        updatePermissionViews();
        paused = false;
    }

    /**
     * Both ids map to this one method, so the switch on the clicked id tells them apart.
     */
    @OnClick({R.id.tv_exit, R.id.tv_authorization})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                DvrApp.exitApp();
                break;
            case R.id.tv_authorization:
                // Goes home without checking any permission or the GPS state.
                goToHome();
                break;
        }
    }

}
