/*
 * For each intent, sends the camera a set-time request through HttpClient, using a CameraClient
 * built once in the constructor, and logs the reply or error. onHandleIntent runs on the service's
 * worker thread and returns after a 150 ms pause.
 */
package com.vallator.dvr.ui.device;

import android.app.IntentService;
import android.content.Intent;

import com.vallator.dvr.app.DvrApp;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.LogUtils;

import okhttp3.Call;

public class DvrInitService extends IntentService {
    static final String defaultTag = "dvrdev";
    private CameraClient deviceConnection;
    public DvrInitService() {
        super("com.vallator.dvr.ui.device.DvrInitService");
        LogUtils.trace(this + " is constructed");
        // Built once per service instance and reused for every intent it handles.
        deviceConnection = new CameraClient(DvrApp.getInstance().getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.trace(this + " is destroy");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtils.trace("begin onHandleIntent() in " + this);
        try {
            HttpClient.getInstance().setCameraTime(this, deviceConnection, new StringCallback() {

                @Override
                public void onError(Call call, Exception e) {
                    LogUtils.debug(e.getMessage() + "-----setCameraTime");
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.debug(response + "-----setCameraTime");
                }
            });
            // onHandleIntent does not wait for the callbacks and only pauses 150 ms. An
            // interrupted sleep is printed and the method still returns.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtils.trace("end onHandleIntent() in " + this);
    }

}
