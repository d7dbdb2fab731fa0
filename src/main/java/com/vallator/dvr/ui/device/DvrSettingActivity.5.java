package com.vallator.dvr.ui.device;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.bean.DownloadEvent;
import com.vallator.dvr.ui.widget.Dialog.DvrSettingDialog;
import com.vallator.dvr.ui.widget.Dialog.DownloadTipDialog;
import com.vallator.dvr.utils.DialogHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import dvr.oneed.com.ait_wifi_lib.config.FileConfig;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class DvrSettingActivity extends BaseActivity implements View.OnClickListener, DvrSettingDialog.OnDialogActionListener, UdpService.UdpListener {

    private boolean settingsVisible =false;


    private Intent serviceIntent;
    DownloadTipDialog progressDialog2;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStatus(DownloadEvent downloadEvent){
        Log.e("wjj",""+downloadEvent.getStatus());
        if(downloadEvent.getStatus()==-1){
            // The one dialog is created lazily and reused across events, so repeated -1 events
            // never stack dialogs.
            if(progressDialog2==null){
                progressDialog2= new DownloadTipDialog(this);
            }
            progressDialog2.setContent(getResources().getString(R.string.xhf_download_ing));
            if(!progressDialog2.isShowing())progressDialog2.show();
        }else if(downloadEvent.getStatus()==200){//下载成功
            // Success is only handled if a -1 event created the dialog earlier.
            if(progressDialog2!=null){
                progressDialog2.setContent(getString(R.string.xhf_down_fw_success));
                DialogHelper.showUpgradeDialog(this, new DialogHelper.PushConfirmListener() {
                    @Override
                    public void onConfirm() {//下载固件成功 推送到设备端
                        progressDialog2.setContent("正在推送固件到机器端...");
                        // The download always lands at image.tar in the download directory, and
                        // its length is read before pushing. File.length() gives 0 if the file is
                        // missing.
                        String path= FileConfig.DOWNLOAD_PATH+ File.separator+"image.tar";
                        File file=new File(path);
                        pushFirmware(file.length(),path);
                    }
                });
            }
        }else if(downloadEvent.getStatus()==400){//下载失败
            if (progressDialog2!=null){
                progressDialog2.dismiss();
            }
            // The service is only stopped if this activity kept its intent.
            if(serviceIntent!=null)
            stopService(serviceIntent);
            DialogHelper.showUpgradeDialog(this, null);
        }else{
            if(progressDialog2!=null) {
                progressDialog2.setContent(getResources().getString(R.string.xhf_download_ing) + " " + downloadEvent.getStatus() + "%");
            }
        }
    }

    private void pushFirmware(long fileLen,String filePath) {
        // The push starts by querying the device's SD card status, and the callback carries the
        // file length and path on to the next step.
        HttpClient.getInstance().getSdCardStatus(this,new SdCardStatusCallback(this,fileLen,filePath));
    }

    RelativeLayout settingsLayout;
    TextView titleView;
    TextView valueView;


    public class WifiState extends BroadcastReceiver {
        String tag = WifiState.class.getSimpleName();
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE) ;
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo() ;
                if (networkInfo != null) {
                    if (networkInfo.getType()==ConnectivityManager.TYPE_WIFI &&
                            networkInfo.isConnected()) { // Wifi is connected
                        Log.e(tag, " Wifi Connected2032 ") ;
                        // Settings are resent on Wi-Fi reconnect only while the settings screen is
                        // marked visible.
                        if(settingsVisible) {
                            Log.i(tag, "onReceive: 设置界面在前台");
                            HttpClient.getInstance().enterSetting(DvrSettingActivity.this, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Log.i(tag, "onReceive: 发送设置指令错误---" + e.getMessage());
                                    // This retries once, passing no callback.
                                    HttpClient.getInstance().enterSetting(DvrSettingActivity.this, null);
                                }
                                @Override
                                public void onResponse(String response) {
                                    Log.i(tag, "onReceive: 发送设置指令---" + response);
                                }
                            });
                        }
                    }

                }

            } else if (intent.getAction().
                    equalsIgnoreCase(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // If the extra is absent, this falls back to WIFI_STATE_UNKNOWN, so nothing is
                // logged.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_UNKNOWN) ;
                if(wifiState== WifiManager.WIFI_STATE_DISABLED) {
                    Log.e(tag, "Wifi  Lost ") ;
                }
            }

        }

    }


}
