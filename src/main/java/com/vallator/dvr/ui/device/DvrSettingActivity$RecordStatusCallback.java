package com.vallator.dvr.ui.device;

import android.util.Log;

import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;

import okhttp3.Call;

/**
 * Checks the record status before the setting at index is applied. A Standby device gets the
 * setting at once; otherwise recording is stopped first.
 */
class DvrSettingActivity$RecordStatusCallback extends StringCallback {
    final int index;
    final DvrSettingActivity settingActivity;

    DvrSettingActivity$RecordStatusCallback(DvrSettingActivity activity, int i) {
        this.settingActivity = activity;
        this.index = i;
    }

    public void onError(Call call, Exception e) {
        Log.i("DvrSettingActivity", "setting: 获取录影状态---" + e.getMessage());
    }

    public void onResponse(String response) {
        if (response.contains(CameraClient.RESPONSE_SUCCESS)) {
            // Parses "key=value" lines, e.g. "...status.record=Standby\n..." gives "Standby". If
            // the key is absent, recordStatus stays empty, counts as not Standby and leads to a
            // stop request.
            String[] strings = response.split("Camera.Preview.MJPEG.status.record=");
            String recordStatus = "";
            if (strings.length > 1) {
                String[] strings1 = strings[1].split(System.getProperty("line.separator"));
                if (strings1.length > 0) {
                    recordStatus = strings1[0];
                }
            }
            String[] strings3 = response.split("Camera.Preview.MJPEG.status.mode=");
            if (strings3.length > 1) {
                String[] strings4 = strings3[1].split("\n");
                // infoText is replaced only when the mode key is present; otherwise the earlier
                // value is passed to onSettingClick.
                this.settingActivity.infoText = strings4[0];
            }
            Log.i("DvrSettingActivity", "onResponse: mRecordStatus---" + recordStatus);
            // contains rather than equals still matches if the value keeps a trailing "\r".
            if (recordStatus.contains("Standby")) {
                this.settingActivity.onSettingClick(this.settingActivity.infoText, this.index);
            } else {
                // Stop recording first, then apply the setting
                HttpClient.getInstance().stopRecording(this.settingActivity, new DvrSettingActivity$RecordStatusCallback$RecordSwitchCallback(this));
            }
        } else {
            Log.i("DvrSettingActivity", "onResponse1274: 机器在录像状态");
        }
    }
}
