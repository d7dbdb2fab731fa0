package com.vallator.dvr.ui.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.ui.widget.Dialog.DvrSettingDialog;
import com.vallator.dvr.utils.AppUtils;
import com.vallator.dvr.utils.SpUtils;
import com.vallator.dvr.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;

/**
 * Device settings screen. Taps on rows arrive through onClick, dialog results through the dialog
 * listeners, and SD-format results through onStreamStatus.
 */
public class DvrSettingActivity extends BaseActivity implements View.OnClickListener, DvrSettingDialog.OnDialogActionListener, UdpService.UdpListener {

    private int currentState = 0;
    private String firmwareInfo;
    private RadioButton resolutionButton;
    private String carInfo;
    private WifiManager wifiManager;

    public static String productName;

    TextView titleView, cloudDogText, parkGuardText, gSensorText, mirrorFlipText, photoSizeText, soundRecordText, tvWarnSound, timeLapsePowerOffText,
            tvVideoClipTime, shutterReleaseText, timeStampText, soundSetText, speechRecognitionText;
    TextView timeLapseStatusText, gesturePhotoText, returnDefaultText, firmwareVersionText, speedUnitText, speedCameraAlertText, speedLimitAlertText, timeZoneText,
            timeSyncText;
    TextView summaryView,tvVideoSos,timeLapseText,tvFlicker,resolutionText;

    RelativeLayout layoutMirrorFlip, videoRatioLayout, photoSizeLayout, videoRecordTimeLayout, soundRecordLayout, warnSoundLayout, timeStampLayout,
            shutterReleaseLayout, timeLapseLayout, gesturePhotoLayout, returnDefaultLayout, resetWifiPasswordLayout, firmwareVersionLayout, formatSdCardLayout, parkGuardLayout;
    RelativeLayout cloudDogLayout,speechRecognitionLayout,soundSetLayout,speedUnitLayout,speedCameraAlertLayout,speedLimitAlertLayout,timeZoneLayout,timeSyncLayout,
            videoSosLayout,timeLapsePowerOffLayout,videoHzLayout,collideLayout,pointAddDeleteLayout,layoutImeiIccid;

    DvrSettingDialog resetDefaultDialog, flipDialog, formatSdDialog;
    RelativeLayout settingsLayout;

    String wifiSsid;


    @Override
    protected void initViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.dvr_set_title));
        leftButton = (FrameLayout) findViewById(R.id.fr_tv_left);
        rightButton = (FrameLayout)findViewById(R.id.fr_tv_right);
        leftText = (TextView) findViewById(R.id.tv_left);
        leftButton.setOnClickListener(this);
        rightText = (TextView) findViewById(R.id.tv_right);
        // The right header button is hidden and disabled. It keeps its layout space but never
        // reacts to taps.
        rightText.setVisibility(View.INVISIBLE);
        rightButton.setEnabled(false);
        parkGuardText = (TextView) findViewById(R.id.park_guard_tv);
        gSensorText = (TextView) findViewById(R.id.g_sensor_tv);
        photoSizeText = (TextView) findViewById(R.id.photo_size_tv);
        soundRecordText = (TextView) findViewById(R.id.sound_record_tv);
        tvWarnSound = (TextView) findViewById(R.id.warn_sound_tv);
        tvVideoClipTime = (TextView) findViewById(R.id.video_record_time_tv);
        shutterReleaseText = (TextView) findViewById(R.id.shutter_release_tv);
        timeStampText = (TextView) findViewById(R.id.time_stamp_tv);
        timeLapseStatusText = (TextView) findViewById(R.id.time_lapse_tv);
        summaryView = (TextView) findViewById(R.id.time_lapse_power_off_tv);

        gesturePhotoText = (TextView) findViewById(R.id.gesture_photo_tv);
        returnDefaultText = (TextView) findViewById(R.id.return_default_tv);
        firmwareVersionText = (TextView) findViewById(R.id.firmware_version_tv);
        speedUnitText = (TextView) findViewById(R.id.dvr_speed_unit_tv);
        speedCameraAlertText = (TextView) findViewById(R.id.speed_camera_alert_tv);
        speedLimitAlertText = (TextView) findViewById(R.id.dvr_speed_limit_alert_tv);
        timeZoneText = (TextView) findViewById(R.id.dvr_speed_time_zone_tv);
        timeSyncText = (TextView) findViewById(R.id.dvr_speed_time_syn_tv);
        tvVideoSos = (TextView) findViewById(R.id.tv_video_sos);
        timeLapseText = (TextView) findViewById(R.id.tv_timeLapse);
        soundSetText = (TextView) findViewById(R.id.sound_set_tv);
        timeLapsePowerOffText = (TextView) findViewById(R.id.tv_timelapse_poweroff);

        mirrorFlipText = (TextView) findViewById(R.id.tvMirrorFlip);
        layoutMirrorFlip = (RelativeLayout) findViewById(R.id.dvrMirrorFlip);
        layoutMirrorFlip.setOnClickListener(this);
        formatSdCardLayout = (RelativeLayout) findViewById(R.id.dvr_format_sdcard_parent);
        formatSdCardLayout.setOnClickListener(this);
        parkGuardLayout = (RelativeLayout) findViewById(R.id.dvr_set_park_guard_parent);
        parkGuardLayout.setOnClickListener(this);
        collideLayout = (RelativeLayout) findViewById(R.id.dvr_set_collide_parent);
        collideLayout.setOnClickListener(this);
        videoRatioLayout = (RelativeLayout) findViewById(R.id.dvr_video_ratio_parent);
        videoRatioLayout.setOnClickListener(this);
        photoSizeLayout = (RelativeLayout) findViewById(R.id.dvr_photo_size_parent);
        photoSizeLayout.setOnClickListener(this);
        soundRecordLayout = (RelativeLayout) findViewById(R.id.dvr_sound_record_parent);
        soundRecordLayout.setOnClickListener(this);
        videoRecordTimeLayout = (RelativeLayout) findViewById(R.id.dvr_video_record_time_parent);
        videoRecordTimeLayout.setOnClickListener(this);
        shutterReleaseLayout = (RelativeLayout) findViewById(R.id.dvr_shutter_release_parent);
        shutterReleaseLayout.setOnClickListener(this);
        timeStampLayout = (RelativeLayout) findViewById(R.id.dvr_time_stamp_parent);
        timeStampLayout.setOnClickListener(this);
        timeLapseLayout = (RelativeLayout) findViewById(R.id.dvr_time_lapse_parent);
        timeLapseLayout.setOnClickListener(this);
        timeLapsePowerOffLayout = (RelativeLayout) findViewById(R.id.dvr_time_lapse_power_off_parent);
        timeLapsePowerOffLayout.setOnClickListener(this);

        gesturePhotoLayout = (RelativeLayout) findViewById(R.id.dvr_gesture_photo_parent);
        gesturePhotoLayout.setOnClickListener(this);
        warnSoundLayout = (RelativeLayout) findViewById(R.id.dvr_warn_sound_parent);
        warnSoundLayout.setOnClickListener(this);
        returnDefaultLayout = (RelativeLayout) findViewById(R.id.dvr_return_default_parent);
        returnDefaultLayout.setOnClickListener(this);
        resetWifiPasswordLayout = (RelativeLayout) findViewById(R.id.dvr_reset_wifi_password_parent);
        resetWifiPasswordLayout.setOnClickListener(this);
        firmwareVersionLayout = (RelativeLayout) findViewById(R.id.dvr_firmware_version_parent);
        speedUnitLayout = (RelativeLayout) findViewById(R.id.dvr_speed_unit_parent);
        speedUnitLayout.setOnClickListener(this);
        speedCameraAlertLayout = (RelativeLayout) findViewById(R.id.dvr_speed_camera_alert_parent);
        speedCameraAlertLayout.setOnClickListener(this);
        speedLimitAlertLayout = (RelativeLayout) findViewById(R.id.dvr_speed_limit_alert_parent);
        speedLimitAlertLayout.setOnClickListener(this);
        timeZoneLayout = (RelativeLayout) findViewById(R.id.dvr_time_zone_parent);
        timeZoneLayout.setOnClickListener(this);
        timeSyncLayout = (RelativeLayout) findViewById(R.id.dvr_time_syn_parent);
        timeSyncLayout.setOnClickListener(this);
        pointAddDeleteLayout = (RelativeLayout) findViewById(R.id.dvr_point_add_delete_parent);
        pointAddDeleteLayout.setOnClickListener(this);
        videoHzLayout = (RelativeLayout) findViewById(R.id.dvr_video_Hz);
        videoHzLayout.setOnClickListener(this);
        layoutImeiIccid = (RelativeLayout) findViewById(R.id.rlQRCodeParent);
        layoutImeiIccid.setOnClickListener(this);
        // The row is wired to the click listener but hidden, so it takes no space and cannot be
        // tapped until it is made visible.
        layoutImeiIccid.setVisibility(View.GONE);
        cloudDogLayout = (RelativeLayout) findViewById(R.id.dvr_dog_parent);
        cloudDogLayout.setOnClickListener(this);
        cloudDogLayout.setVisibility(View.GONE);
        cloudDogText = (TextView) findViewById(R.id.tv_cloud_dog);

        speechRecognitionLayout = (RelativeLayout) findViewById(R.id.dvr_speech_recognition_parent);
        speechRecognitionLayout.setOnClickListener(this);
        speechRecognitionLayout.setVisibility(View.GONE);
        speechRecognitionText = ((TextView) findViewById(R.id.tv_speech_recognition));

        tvFlicker = ((TextView) findViewById(R.id.tv_video_Hz));
        soundSetLayout = (RelativeLayout) findViewById(R.id.dvr_sound_set_parent);
        findViewById(R.id.app_agreement).setOnClickListener(this);
        videoSosLayout = (RelativeLayout) findViewById(R.id.dvr_video_sos);
        videoSosLayout.setOnClickListener(this);

        resolutionText = (TextView) findViewById(R.id.video_resolution_tv);
        // Falls back to an empty string when no SSID has been stored.
        wifiSsid = PrefsUtils.getString(this, "wifi_ssid","");
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        ((RelativeLayout)findViewById(R.id.app_version_parent)).setOnClickListener(this);
        ((TextView)findViewById(R.id.app_version_tv2)).setText(AppUtils.getVersionName(this));
        // The menu info comes from the launching intent. When it is null or empty, no firmware
        // version is fetched at all.
        firmwareInfo = getIntent().getStringExtra(Constants.CacheKeys.MENU_INFO);
        if (!TextUtils.isEmpty(firmwareInfo)) {
            fetchFirmwareVersion(firmwareInfo);
        }
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_device_settings);
        // Registration happens in setLayout, so this screen receives EventBus posts from the
        // moment its layout is set.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadDeviceInfo() {
        // The device query is posted to the title view's queue and runs about 500 ms later, not
        // right away. The null callback means its response is not handled here.
        tvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                HttpClient.getInstance().getDeviceInfo(DvrSettingActivity.this,null);
            }
        },500L);
    }

    @Override
    public void onStreamStatus(String jsonResult){
        // Only results that mention "sd_format" are handled; null or empty results and other
        // stream events are ignored. "status=0" counts as a successful format and posts message
        // 38, and any other status posts 39.
        if (!TextUtils.isEmpty(jsonResult) && jsonResult.contains("sd_format")) {
            if (jsonResult.contains("status=0")) {
                Log.i("DvrSettingActivity", "onStreamStatus: 格式化SD成功");
                mainHandler.sendEmptyMessage(38);
            } else {
                mainHandler.sendEmptyMessage(39);
            }
        }
    }

    private void showFlipDialog() {
        if (flipDialog == null) {
            // The dialog is built once and then reused, so it keeps the carInfo value it had when
            // it was first created.
            flipDialog = new DvrSettingDialog(this, carInfo, 31, new DvrSettingDialog.OnMirrorChangeListener() {
                @Override
                public void onMirrorChange(String type) {
                    HttpClient.getInstance().modifyCarInfo(DvrSettingActivity.this, type, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.rem_modify_car_info_fail),1);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.rem_modify_car_info_success),1);
                                // The two-character type codes map to the four flip labels. Any
                                // other code still shows the success toast but leaves the label
                                // unchanged.
                                if ("00".equals(type)) {
                                    mirrorFlipText.setText(getResources().getString(R.string.xhf_udlr));
                                } else if ("01".equals(type)) {
                                    mirrorFlipText.setText(getResources().getString(R.string.xhf_lr));
                                }else if ("10".equals(type)) {
                                    mirrorFlipText.setText(getResources().getString(R.string.xhf_ud));
                                }else if ("11".equals(type)) {
                                    mirrorFlipText.setText(getResources().getString(R.string.xhf_default));
                                }
                            } else {
                                ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.rem_modify_car_info_fail),1);
                            }
                        }
                    });
                    // Dismisses as soon as the request is sent, before the device answers, so the
                    // outcome is reported only by toast.
                    flipDialog.dismiss();
                }
            });
        }
        // Guards against calling show() again while the reused dialog is already open.
        if (!flipDialog.isShowing()) {
            flipDialog.show();
        }
    }

    // Uses the given info directly when it already holds the firmware version, otherwise asks the device for it
    private void fetchFirmwareVersion(String firmwareInfo) {
        // The check ignores case, so "fwversion=" also matches. If the given info lacks the key,
        // the device is asked for it, and the given info and the response are passed on together.
        // Errors are only logged, and a response without the key shows nothing.
        if (firmwareInfo.toUpperCase().contains("FWVERSION=")) {
            showFirmwareInfo(firmwareInfo);
        }else {
            HttpClient.getInstance().getFirmwareVersion(this,new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    Log.i("DvrSettingActivity", "onError: getFWVersion获取失败");
                }

                @Override
                public void onResponse(String response) {
                    if (response.toUpperCase().contains("FWVERSION=")) {
                        String extraInfo = firmwareInfo + response;
                        showFirmwareInfo(extraInfo);
                    }
                }
            });
        }
    }

    private void showWifiPasswordDialog() {
        new DvrSettingDialog(this, "123456", true, new DvrSettingDialog.OnPasswordListener() {
            @Override
            public void onPasswordConfirm(String ssid, String password) {
                // The ssid from the dialog is only logged. setWifi receives the password alone.
                Log.i("DvrSettingActivity", "onSelectClick: ssid---" + ssid);
                // The heartbeat request is cancelled and disabled before the Wi-Fi change is sent,
                // so no heartbeat runs while the device applies the new password. onAfter turns it
                // back on whether the request succeeds or fails.
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setWifi(DvrSettingActivity.this, password, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.i("DvrSettingActivity", "onError: setting wifi exception---" + e.getMessage());
                        mainHandler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: setting wifi---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            mainHandler.sendEmptyMessage(10);
                            // The new password is stored locally only after the device answers OK.
                            // The reconnect comes last so it uses the password just saved.
                            PrefsUtils.putString(DvrSettingActivity.this,"wifi_pwd", password);
                            SpUtils.putString(DvrSettingActivity.this,"reset_wifi","ok");
                            HttpClient.getInstance().reconnectWifi(DvrSettingActivity.this, null);
                        } else {
                            mainHandler.sendEmptyMessage(5);
                        }

                    }
                });
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void requestResolution() {
        // resolutionButton must already point at the chosen option, because its tag is the value
        // sent to the device. If it is null, this throws before any request is made.
        HttpClient.getInstance().setResolution(this, (String) resolutionButton.getTag(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("DvrSettingActivity", "onResponse: 分辨率错误---" + e.getMessage());
                mainHandler.sendEmptyMessage(5);
            }

            // Runs after every resolution request, whether it succeeded or failed, and always
            // leaves the heartbeat enabled.
            @Override
            public void onAfter() {
                super.onAfter();
                DvrApp.heartbeatEnabled = true;
            }

            @Override
            public void onResponse(String response) {
                Log.i("DvrSettingActivity", "onResponse: 分辨率---" + response);
                if (response.contains(CameraClient.RESPONSE_OK)) {
                    mainHandler.sendEmptyMessage(4);
                    // productName is static, so the new resolution tag becomes visible to every
                    // instance. It changes only after the device confirms.
                    productName = (String) resolutionButton.getTag();
                    resolutionText.setText(""+resolutionButton.getText());
                } else {
                    mainHandler.sendEmptyMessage(5);
                }
            }
        });
    }

    /**
     * Same Wi-Fi change flow as showWifiPasswordDialog: the heartbeat is paused, the password is
     * saved only on OK, and then the device reconnects. The only difference is that this dialog is
     * built without a preset string.
     */
    private void resetWifi() {
        new DvrSettingDialog(this, new DvrSettingDialog.OnPasswordListener() {
            @Override
            public void onPasswordConfirm(String ssid, String password) {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setWifi(DvrSettingActivity.this, password, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.i("DvrSettingActivity", "onError: setting wifi exception---" + e.getMessage());
                        mainHandler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: setting wifi---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            mainHandler.sendEmptyMessage(10);
                            PrefsUtils.putString(DvrSettingActivity.this,"wifi_pwd", password);
                            SpUtils.putString(DvrSettingActivity.this,"reset_wifi","ok");
                            HttpClient.getInstance().reconnectWifi(DvrSettingActivity.this, null);
                        } else {
                            mainHandler.sendEmptyMessage(5);
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }


    //检测状态
    final void checkRecordingStatus() {
        HttpClient.getInstance().getRecordStatus(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("DvrSettingActivity", "onError: 检测录像状态---" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                if (response.contains(CameraClient.RESPONSE_OK)) {
                    String status = "";
                    // Takes the text after the record-status key up to the first line separator
                    // (the phone's own separator, "\n" on Android). If the key is absent, status
                    // stays empty, and an empty status does not contain "Standby", so
                    // stopRecording is sent in that case too.
                    String[] split = response.split("Camera.Preview.MJPEG.status.record=");
                    if(split.length>1){
                        String[] split2 = split[1].split(System.getProperty("line.separator"));
                        if(split2.length>0){
                            status = split2[0];
                        }
                    }
                    // Any status other than one containing "Standby" is treated as recording, and
                    // a stop request is sent with no callback, so its result is not checked.
                    if (!status.contains("Standby")) {
                        HttpClient.getInstance().stopRecording(DvrSettingActivity.this, null);
                    }
                }
            }
        });
    }

    @Override
    public void dismissDialogs() {
        // Both dialogs may never have been created, so each one is null-checked before it is
        // dismissed.
        if (formatSdDialog != null) {
            formatSdDialog.dismiss();
        }
        if (resetDefaultDialog != null) {
            resetDefaultDialog.dismiss();
        }
    }

}
