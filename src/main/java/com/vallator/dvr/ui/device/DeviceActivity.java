package com.vallator.dvr.ui.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.view.View;

import java.io.IOException;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.ui.fragment.DeviceFragment;
import com.vallator.dvr.ui.fragment.OnFragmentInteractionListener;
import com.vallator.dvr.ui.widget.MyStandardGSYVideoPlayer;
import com.vallator.dvr.utils.CameraUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.bean.Device;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import dvr.oneed.com.ait_wifi_lib.utils.WifiScanner;

import okhttp3.Call;

/**
 * The device screen. Without a linked camera it shows DeviceFragment, which links one; with one,
 * the live view of the camera ("rtspUrl", else the camera's address) and the ways on to its files
 * and settings. While it is open the camera is the current device, the heartbeat runs and the
 * camera's clock is set once. Leaving it for anything but the camera's own screens tells the
 * camera the connection ended.
 */
public class DeviceActivity extends BaseActivity implements View.OnClickListener, OnFragmentInteractionListener {
    MyStandardGSYVideoPlayer livePlayer;
    String rtspUrl;
    private Intent heartIntent;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_device);
    }

    @Override
    protected void initViews() {
        livePlayer = findViewById(R.id.device_live_view);
        findViewById(R.id.device_files).setOnClickListener(this);
        findViewById(R.id.device_settings).setOnClickListener(this);
    }

    @Override
    protected void initPlayer() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        rtspUrl = getIntent().getStringExtra("rtspUrl");
        if (rtspUrl == null && !WifiScanner.isDvrWifiConnected(wifiManager, this)) {
            findViewById(R.id.device_live_layout).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().add(R.id.device_container, DeviceFragment.newInstance(null, null)).commit();
            return;
        }
        String ip = new CameraClient(this).getIp();
        if (rtspUrl == null) {
            rtspUrl = "rtsp://" + ip + "/liveRTSP/v3";
        }
        String ssid = getIntent().getStringExtra("wifi_ssid");
        DvrApp.currentDevice = new Device(ssid != null ? ssid : WifiScanner.getSsid(wifiManager, this), ip);
        DvrApp.isConnected = true;
        heartIntent = new Intent(this, HeartService.class);
        startService(heartIntent);
        startService(new Intent(this, DvrInitService.class));
        // The camera state from the device info kept when the camera answered, as DeviceFragment sets it.
        CameraUtils.init(this);
        startService(new Intent(this, UdpService.class));
        livePlayer.setUp(rtspUrl, false, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (heartIntent != null) {
            isSendConnectionExit = true;
            HttpClient.getInstance().enterConnection(this, null);
            livePlayer.L(); // starts playing
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (heartIntent != null) {
            livePlayer.c(); // pauses
            if (isSendConnectionExit) {
                HttpClient.getInstance().exitConnection(this, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (heartIntent != null) {
            stopService(heartIntent);
            livePlayer.G(); // releases
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.device_files) {
            isSendConnectionExit = false;
            startActivity(new Intent(this, DvrFileBrowserActivity.class));
        } else if (view.getId() == R.id.device_settings) {
            // The settings screen shows what the camera's menu holds now.
            HttpClient.getInstance().getMenuSettings(this, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    if (response.contains(CameraClient.RESPONSE_OK)) {
                        isSendConnectionExit = false;
                        Intent intent = new Intent(DeviceActivity.this, DvrSettingActivity.class);
                        intent.putExtra(Constants.CacheKeys.MENU_INFO, response);
                        // A camera whose product (the product_id kept from its device info) has a
                        // settings list in the app's assets gets the list screen.
                        String list = "settings/" + PrefsUtils.getString(DeviceActivity.this, "product_id", "") + ".xml";
                        try {
                            getAssets().open(list).close();
                            intent.putExtra(Constants.CacheKeys.SETTING_CONFIG, list);
                        } catch (IOException noList) {
                        }
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onUriSelected(Uri uri) {
    }
}
