package com.vallator.dvr.ui.device;

import android.os.Message;

import com.vallator.dvr.R;
import com.vallator.dvr.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;

import okhttp3.Call;

/**
 * Runs once the device replies to the update command. Any reply body starts the firmware upload;
 * the upload result goes to updateHandler as what 33 before command "1" is sent.
 */
class DvrSettingActivity$SdCardStatusCallback$FirmwareUpdateCallback extends StringCallback {
    final DvrSettingActivity$SdCardStatusCallback sdCardCallback;

    DvrSettingActivity$SdCardStatusCallback$FirmwareUpdateCallback(DvrSettingActivity$SdCardStatusCallback sdCardCallback) {
        this.sdCardCallback = sdCardCallback;
    }

    public void onError(Call call, Exception e) {
        ToastUtils.show(this.sdCardCallback.settingActivity, this.sdCardCallback.settingActivity.getString(R.string.dvr_file_update_faild), 0);
        this.sdCardCallback.settingActivity.progressDialog2.dismiss();
    }

    public void onResponse(String response) {
        // The reply text is not checked; only onError stops the update here.
        HttpClient.getInstance().uploadFile(this.sdCardCallback.firmwarePath, this.sdCardCallback.settingActivity, result -> {
            Message message = new Message();
            message.obj = result;
            message.what = 33;
            sdCardCallback.settingActivity.updateHandler.sendMessage(message);
            HttpClient.getInstance().sendUpdateCommand(this.sdCardCallback.settingActivity, "1", new UpdateCommandCallback(this));
        });
    }
}
