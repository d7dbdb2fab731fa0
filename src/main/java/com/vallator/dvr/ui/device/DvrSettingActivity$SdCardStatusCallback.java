package com.vallator.dvr.ui.device;

import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;

import okhttp3.Call;

/**
 * First step of a firmware update. It reads the SD card state and sends the update command only
 * when the card is "ON" and DvrApp.isDeviceReady is set. Each path that ends the update here
 * dismisses progressDialog2.
 */
class DvrSettingActivity$SdCardStatusCallback extends StringCallback {
    final long firmwareId;
    final String firmwarePath;
    final DvrSettingActivity settingActivity;

    DvrSettingActivity$SdCardStatusCallback(DvrSettingActivity activity, long j, String str) {
        this.settingActivity = activity;
        this.firmwareId = j;
        this.firmwarePath = str;
    }

    public void onError(Call call, Exception e) {
        Log.i("DvrSettingActivity", "onError: 获取SD卡状态---" + e.getMessage());
        AppCompatActivity appCompatActivity = this.settingActivity;
        ToastUtils.show(appCompatActivity, appCompatActivity.getResources().getString(R.string.dvr_file_update_faild), 0);
        this.settingActivity.progressDialog2.dismiss();
    }

    public void onResponse(String s) {
        String[] sDInfoArr = s.split("Camera.Menu.SDInfo=");
        // A reply without the SDInfo key is treated as a failed update.
        if (sDInfoArr.length <= 1) {
            ToastUtils.show(this.settingActivity, this.settingActivity.getString(R.string.dvr_file_update_faild), 0);
            this.settingActivity.progressDialog2.dismiss();
            return;
        }
        String[] sdstatArr = sDInfoArr[1].split("\n");
        // split drops trailing empty strings, so a value made only of newlines, e.g. "\n", gives
        // an empty array.
        if (sdstatArr.length <= 0) {
            ToastUtils.show(this.settingActivity, this.settingActivity.getString(R.string.dvr_file_update_faild), 0);
            this.settingActivity.progressDialog2.dismiss();
            return;
        }
        String mSDStatus = sdstatArr[0];
        Log.i("DvrSettingActivity", "onResponse: mSDStatus---" + mSDStatus);
        if (!TextUtils.isEmpty(mSDStatus) && mSDStatus.equals("ON") && DvrApp.isDeviceReady) {
            this.settingActivity.checkRecordingStatus();
            // Command text is "v10000:" plus firmwareId, e.g. id 42 gives "v10000:42".
            HttpClient.getInstance().sendUpdateCommand(this.settingActivity, "v10000:" + this.firmwareId, new DvrSettingActivity$SdCardStatusCallback$FirmwareUpdateCallback(this));
        } else if (!TextUtils.isEmpty(mSDStatus) && mSDStatus.equals("OFF")) {
            ToastUtils.show(this.settingActivity, this.settingActivity.getString(R.string.dvr_no_sd), 1);
            this.settingActivity.progressDialog2.dismiss();
        } else {
            this.settingActivity.progressDialog2.dismiss();
        }
    }
}
