package com.vallator.dvr.ui.device;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;

import okhttp3.Call;

/**
 * Handles the reply to the stop-recording request. It is sent only when the device was not in
 * Standby, and only a reply with the success marker goes on to apply the pending setting.
 */
class DvrSettingActivity$RecordStatusCallback$RecordSwitchCallback extends StringCallback {
    final DvrSettingActivity$RecordStatusCallback statusCallback;

    DvrSettingActivity$RecordStatusCallback$RecordSwitchCallback(DvrSettingActivity$RecordStatusCallback statusCallback) {
        this.statusCallback = statusCallback;
    }

    public void onError(Call call, Exception e) {
        Log.i("DvrSettingActivity", "onError: 设置为不录像---" + e.getMessage());
    }

    public void onResponse(String response) {
        Log.i("DvrSettingActivity", "onResponse: 1210---" + response);
        if (response.contains(CameraClient.RESPONSE_SUCCESS)) {
            DvrSettingActivity dvrSettingActivity = this.statusCallback.settingActivity;
            // Uses the mode text and index kept by the outer callback, so the setting applied is
            // the one originally tapped.
            dvrSettingActivity.onSettingClick(dvrSettingActivity.infoText, this.statusCallback.index);
        } else {
            Log.i("DvrSettingActivity", "onResponse1266: 机器在录像状态");
        }
        // Logged on every reply, success or not.
        Log.i("DvrSettingActivity", "onResponse: 设置为不录像");
    }
}
