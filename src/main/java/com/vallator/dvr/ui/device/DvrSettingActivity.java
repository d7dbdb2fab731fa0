package com.vallator.dvr.ui.device;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.service.DownloadFirmwareService;
import com.vallator.dvr.ui.activity.QRCodeActivity;
import com.vallator.dvr.ui.widget.Dialog.AgreementDialog;
import com.vallator.dvr.ui.widget.Dialog.DvrSettingDialog;
import com.vallator.dvr.ui.widget.Dialog.FirmwareUrlDialog;
import com.vallator.dvr.ui.widget.Dialog.DownloadTipDialog;
import com.vallator.dvr.utils.ProductConfigUtils;
import com.vallator.dvr.utils.ToastUtils;
import com.vallator.dvr.utils.WifiUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import dvr.oneed.com.ait_wifi_lib.utils.WifiScanner;
import io.reactivex.functions.Consumer;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;

public class DvrSettingActivity extends BaseActivity implements View.OnClickListener, DvrSettingDialog.OnDialogActionListener, UdpService.UdpListener {
    private static final String TAG = "DvrSettingActivity";

    public static final int SHOW_MODE_1 = 1;
    public static final int SHOW_MODE_2 = 2;

    private static final int MSG_DISMISS_PROGRESS = 1;
    private static final int MSG_FORMAT_SUCCESS = 2;
    private static final int MSG_FORMAT_FAIL = 3;
    private static final int MSG_RESET_WIFI_OK = 10;
    private static final int MSG_CAR_INFO_FAIL = 5;
    private static final int VALUE_0 = 0;
    private static final int VALUE_1 = 1;
    private static final int VALUE_2 = 2;
    private static final int VALUE_6 = 6;
    private static final int VALUE_7 = 7;
    private static final int VALUE_8 = 8;
    private static final int MSG_WIFI_RESET = 9;
    private static final int MSG_HIDE_PROGRESS = 31;

    private static final int VALUE_32 = 32;
    private static final int VALUE_33 = 33;
    private static final int VALUE_34 = 34;
    private static final int VALUE_35 = 35;
    private static final int VALUE_36 = 36;
    private static final int VALUE_37 = 37;
    private static final int VALUE_38 = 38;
    private static final int VALUE_39 = 39;

    private int volumeLevel;
    private int flickerLevel;

    public int selectedIndex = -1;

    private int parkGuardDefaultLevel = 0;
    private int protectDefaultLevel = 0;
    private int spareDefaultLevel = 0;
    private int imageSizeDefaultLevel = 0;
    private int soundRecordDefaultLevel = 0;
    private int videoLengthDefaultLevel = 0;
    private int shutterDefaultLevel = 0;
    private int timeStampDefaultLevel = 0;
    private int currentStateDefault = 0;
    private int warnSoundDefaultLevel = 0;
    private int timelapseDefaultLevel = 0;
    private int timelapsePowerOffDefaultLevel = 0;

    private int speedUnitDefaultLevel = 0;
    private int speedCamAlertDefaultLevel = 0;
    private int speedDefaultLevel = 0;
    public static Map<String, String> resolutionMap;
    private String wifiSsid;
    String wifiPassword;
    public static String currentResolution;
    private int timeZoneLevel = 0;
    private int timeSyncLevel = 0;
    private int pointAddDeleteLevel = 0;
    int dogLevel = 0;
    int speechLevel = 0;
    RelativeLayout photoSizeLayout;
    RelativeLayout settingsLayout;
    RelativeLayout formatSdCardLayout;
    RelativeLayout gesturePhotoLayout;
    RelativeLayout soundSetLayout;
    RelativeLayout soundRecordLayout;
    RelativeLayout shutterReleaseLayout;
    RelativeLayout videoRecordTimeLayout;
    RelativeLayout timeStampLayout;
    RelativeLayout parkGuardLayout;
    RelativeLayout collideLayout;
    RelativeLayout videoHzLayout;
    RelativeLayout videoSosLayout;
    RelativeLayout warnSoundLayout;
    RelativeLayout timeLapseLayout;
    RelativeLayout timeLapsePowerOffLayout;
    RelativeLayout returnDefaultLayout;
    RelativeLayout resetWifiPasswordLayout;
    RelativeLayout firmwareVersionLayout;

    RelativeLayout videoRatioLayout;
    RelativeLayout layoutImeiIccid;
    RelativeLayout layoutMirrorFlip;
    RelativeLayout speedUnitLayout;
    RelativeLayout speedCameraAlertLayout;
    RelativeLayout speedLimitAlertLayout;
    RelativeLayout timeZoneLayout;
    RelativeLayout timeSyncLayout;
    RelativeLayout pointAddDeleteLayout;
    RelativeLayout cloudDogLayout;
    RelativeLayout speechRecognitionLayout;
    DvrSettingDialog formatSdDialog;
    DvrSettingDialog resetDefaultDialog;
    DvrSettingDialog rearCamDialog;
    DvrSettingDialog imageSizeDialog;
    DvrSettingDialog soundSetDialog;
    DvrSettingDialog soundRecordDialog;
    DvrSettingDialog videoLengthDialog;
    DvrSettingDialog shutterDialog;
    DvrSettingDialog flickerDialog;
    DvrSettingDialog videoHzDialog;
    DvrSettingDialog timeStampDialog;
    DvrSettingDialog parkGuardDialog;
    DvrSettingDialog collideDialog;
    DvrSettingDialog flipDialog;
    DvrSettingDialog timeLapseDialog;
    DvrSettingDialog timeLapsePowerOffDialog;
    DvrSettingDialog speedUnitDialog;
    DvrSettingDialog speedCamAlertDialog;
    DvrSettingDialog speedLimitAlertDialog;
    DvrSettingDialog timeZoneDialog;
    DvrSettingDialog timeSyncDialog;
    DvrSettingDialog pointAddDeleteDialog;
    DvrSettingDialog warnSoundDialog;
    DvrSettingDialog videoSosDialog;
    DvrSettingDialog dogDialog;
    DvrSettingDialog speechRecognitionDialog;
    DvrSettingDialog gesturePhotoDialog;
    private String modelCode;
    TextView returnDefaultText;
    TextView summaryView;
    TextView hintView;
    TextView titleView;
    TextView infoText;
    TextView photoSizeText;
    TextView timeStampText;
    TextView firmwareVersionText;
    RadioButton resolutionButton;
    TextView speedUnitText;
    TextView speedCameraAlertText;
    TextView speedLimitAlertText;
    TextView timeZoneText;
    TextView timeSyncText;
    TextView speedCamText;
    TextView speedLimitLabel;
    TextView shutterReleaseText;
    TextView videoSosText;
    TextView tvVideoSos;
    TextView soundRecordText;
    TextView soundSetText;
    TextView tvVideoClipTime;
    TextView parkGuardText;
    TextView gSensorText;
    TextView mirrorFlipText;
    TextView timeLapseText;
    TextView timeLapsePowerOffText;
    TextView resolutionText;
    TextView gesturePhotoText;
    TextView speechRecognitionText;
    TextView cloudDogText;
    TextView tvFlicker;
    TextView tvWarnSound;

    private static final int MSG_CAR_INFO_SUCCESS = 4;
    private Intent udpServiceIntent;
    private int videoLengthDefault = 0;
    private String timelapseDefault = "-1";
    private String parkGuardDefault = "-1";
    private String carInfo;
    private String imeiValue;
    private String iccidValue;
    private String rearStatusText;
    private String firmwareInfo;
    private int fwVersionFlag = 0;
    private int volumeDefault = 5;
    private int timelapsePowerOffDefault;
    private WifiP2pManager wifiP2pManager;
    private WifiP2pManager.Channel p2pChannel;
    private WifiManager wifiManager;

    private boolean sdReady = false;

    private boolean settingsVisible = false;
    DvrSettingDialog progressDialog;
    String infoTextValue = "";
    private Intent serviceIntent;
    DownloadTipDialog progressDialog2;
    private BroadcastReceiver statusReceiver;
    public int fwVersionCount = 0;
    private AgreementDialog agreementDialog;
    private FirmwareUrlDialog firmwareUrlDialog;
    private long lastClickTime;


    /**
     * Handler() with no looper binds to the thread building the activity, the main thread, so
     * dialogs and toasts here run on the UI thread.
     */
    protected Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DISMISS_PROGRESS:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;

                case MSG_FORMAT_SUCCESS:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.dvr_format_sdcard_ok), Toast.LENGTH_SHORT);
                    break;

                case MSG_FORMAT_FAIL:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.dvr_format_sdcard_fail), Toast.LENGTH_LONG);
                    break;

                case MSG_CAR_INFO_SUCCESS:
                    ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.rem_modify_car_info_success), Toast.LENGTH_SHORT);
                    break;

                case MSG_CAR_INFO_FAIL:
                    ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.rem_modify_car_info_fail), Toast.LENGTH_SHORT);
                    break;

                case MSG_RESET_WIFI_OK:
                    ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.xhf_reset_wifi_ok), Toast.LENGTH_LONG);
                    break;

                case MSG_WIFI_RESET:
                    // Drops any pending dismiss message so it cannot fire after the Wi-Fi reset
                    // handling has run.
                    uiHandler.removeMessages(MSG_DISMISS_PROGRESS);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    WifiScanner.updateWifiState(wifiManager, DvrSettingActivity.this, false);
                    WifiUtils.handleWifiReset(DvrSettingActivity.this, false);

                    break;

                case VALUE_38:
                    //格式化sd卡成功
                    progressDialog.dismiss();
                    ToastUtils.showToast(DvrSettingActivity.this,
                            getResources().getString(R.string.dvr_format_sdcard_ok),
                            Toast.LENGTH_LONG);

                    break;

                case VALUE_39:
                    //格式化sd卡失败
                    progressDialog.dismiss();
                    ToastUtils.showToast(DvrSettingActivity.this,
                            getResources().getString(R.string.dvr_format_sdcard_fail),
                            Toast.LENGTH_LONG);
                    break;

                case MSG_HIDE_PROGRESS:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };
    long lastFirmwareClickTime = -1;
    /**
     * The count, not the -1 time, marks the first tap; lastFirmwareClickTime is compared only once
     * the count is above zero.
     */
    int firmwareClickCount = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaseActivity.isSendConnectionExit = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // These two rows return before the debounce, so taps on them never update lastClickTime or
        // trigger the too-fast toast.
        if (id == R.id.dvr_firmware_version_parent || id == R.id.app_version_parent) {
            return;
        }
        long curTime = System.currentTimeMillis();
        // A single 500 ms debounce is shared by all rows. A rejected tap does not refresh
        // lastClickTime, so the window is measured from the last accepted tap.
        if (curTime - lastClickTime < 500) {
            //点击事件过快，不做处理  
            ToastUtils.showToast(DvrSettingActivity.this, getResources().getString(R.string.click_more), Toast.LENGTH_SHORT);
            return;
        }
        lastClickTime = curTime;

        if (id == R.id.fr_tv_left) {
            onBackPressed();
        } else if (id == R.id.app_version_parent) {
            //点击查看app版本
            Log.i(TAG, "onResponse: 点击APP版本");
        } else if (id == R.id.app_agreement) {
            //APP用户协议
            if (agreementDialog == null) {
                // Created once and reused. It is set so that disagreeing only closes it and there
                // is no agree button.
                agreementDialog = new AgreementDialog(this);
                agreementDialog.setExitOnDisagree(false);
                agreementDialog.hideAgreeButton();
                agreementDialog.setDisagreeText(getResources().getString(R.string.cancel));
            }
            if (!agreementDialog.isShowing()) {
                //如果弹框没有显示
                agreementDialog.show();
            }
            return;
        } else if (id == R.id.firmware_upgrade_parent) {

            AppCompatActivity context = this;
            // Storage permissions are requested on every tap. The URL dialog and its listener are
            // built only on the first granted tap.
            new RxPermissions(context)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                if (firmwareUrlDialog == null) {
                                    firmwareUrlDialog = new FirmwareUrlDialog(context);
                                    firmwareUrlDialog.setListener(new FirmwareUrlDialog.OnClickItemListener() {
                                        @Override
                                        public void onConfirmClick(String url) {
                                            // The previous download service is stopped first, so
                                            // serviceIntent always refers to the latest URL.
                                            if (serviceIntent != null) {
                                                stopService(serviceIntent);
                                            }
                                            serviceIntent = new Intent(context, DownloadFirmwareService.class);
                                            serviceIntent.putExtra("url", url);
                                            // From API 26 a service started this way must be
                                            // started as foreground, and it must then call
                                            // startForeground within the system time limit.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                startForegroundService(serviceIntent);
                                            } else {
                                                startService(serviceIntent);
                                            }

                                            firmwareUrlDialog.dismiss();
                                        }
                                    });
                                }
                                if (!firmwareUrlDialog.isShowing()) {
                                    //如果弹框没有显示
                                    firmwareUrlDialog.show();
                                }
                            } else {
                                Log.i(TAG, "permissionSuccess: 授予SD权限失败");
                                ToastUtils.showToast(DvrSettingActivity.this, getResources().getString(R.string.disable_sd_permiss), Toast.LENGTH_SHORT);
                            }
                        }
                    });
            return;
        } else if (id == R.id.rlQRCodeParent) {
            Intent intent = new Intent(this, QRCodeActivity.class);
            // imeiValue and iccidValue may still be null if the device has not reported them yet.
            intent.putExtra("imei", imeiValue);
            intent.putExtra("iccid", iccidValue);
            startActivity(intent);
            return;
        }
        // Every other row is handled only after the device's recording status comes back, and the
        // clicked id is passed along with it.
        HttpClient.getInstance().getRecordStatus(this, new RecordStatusCallback(this, id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while the settings page is in front.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        checkRecordingStatus();
    }

    @Override
    protected void onDestroy() {
        // The receiver is nulled after unregistering so a second pass cannot unregister it twice.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }

        formatSdDialog = null;
        resetDefaultDialog = null;
        rearCamDialog = null;
        parkGuardDialog = null;
        collideDialog = null;

        EventBus.getDefault().unregister(this);
        ToastUtils.cancelToast();
        super.onDestroy();
    }

    /**
     * Ten taps reveal the firmware upgrade row, each within 1000 ms of the previous one. A longer
     * gap restarts the count at 1. Example: taps every 800 ms show the row on the tenth tap, at
     * 7200 ms. Once shown, the row is never hidden here, and the count keeps growing.
     */
    public void onFirmwareViewClick(View view) {
        long curTime = System.currentTimeMillis();
        if (firmwareClickCount == 0) {
            firmwareClickCount += 1;
        } else {
            // abs() keeps a clock that moves backwards from breaking the gap check.
            if (Math.abs(curTime - lastFirmwareClickTime) <= 1000) {
                firmwareClickCount += 1;
            } else {
                firmwareClickCount = 1;
            }
        }
        if (firmwareClickCount >= 10) {
            findViewById(R.id.firmware_upgrade_parent).setVisibility(View.VISIBLE);
        }
        lastFirmwareClickTime = curTime;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is cleared before the service is disabled and stopped, so no UDP callback
        // reaches a paused activity.
        UdpService.setListener(null);
        UdpService.setEnabled(false);
        if (udpServiceIntent != null) {
            stopService(udpServiceIntent);
            udpServiceIntent = null;
        }
        DvrApp.isInSetting = false;
        Log.i(TAG, "onPause: setting1357");
        settingsVisible = false;
        // Sent on every pause, even when onResume skipped enterSetting because the DVR Wi-Fi was
        // not connected.
        HttpClient.getInstance().exitSetting(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DvrApp.isInSetting = true;

        settingsVisible = true;

        // onPause nulls the intent, so a new one is built on each resume after a pause.
        if (udpServiceIntent == null) {
            udpServiceIntent = new Intent(this, UdpService.class);
        }
        UdpService.setListener(this);
        startService(udpServiceIntent);

        // If not on the DVR Wi-Fi, the disconnect handling runs instead and the device is not told
        // that settings were entered.
        if (!WifiScanner.isDvrWifiConnected(wifiManager, this)) {
            WifiUtils.handleDisconnected(this);
        } else {
            HttpClient.getInstance().enterSetting(this, null);

        }


    }

    /**
     * Parses the device's reply. It takes the first line after "FWversion=", keeps the last ':'
     * segment, and splits that on '$' (or '@') into the version text and a flag string. Each
     * character of the flag string, by index, shows or hides a settings row. Example: "X:V1$01060"
     * gives version "V1" and flags "01060", so index 1 '1' leaves the GPS rows alone, model "06"
     * hides the ratio row, and index 4 '0' hides the time-lapse rows.
     */
    private void parseDeviceSettings(String menuInfo2) {
        // The lowercase key is tried first. The capitalised key is tried only when the first split
        // gives fewer than two pieces.
        String[] tmp = menuInfo2.split("FWversion=");
        if (tmp.length < 2) {
            tmp = menuInfo2.split("FWVersion=");
        }
        if (tmp.length > 1) {
            String[] tmp_old = tmp[1].split("\n");
            // Stores the whole first line after the key, before the ':' and '$' splitting, so
            // "product_info" keeps the prefix too.
            PrefsUtils.putString(DvrSettingActivity.this, "product_info",
                tmp[1].split("\n")[0]);

            tmp = tmp_old[0].split(":");
            Log.i(TAG, "getMenuInfo2: tmp的长度---" + tmp.length);
            // A line made only of ':' splits into an empty array, and this guard keeps tmp.length
            // - 1 from becoming -1.
            if (tmp.length >= 1) {
                String tmp1 = tmp[tmp.length - 1];
                Log.i(TAG, "onResponse: 版本信息---" + tmp1);
                // '$' is escaped because split takes a regex and a bare '$' is the end anchor. '@'
                // is used only when '$' does not give two parts.
                if (tmp1.split("\\$").length > 1) {
                    tmp_old = tmp1.split("\\$");
                } else {
                    tmp_old = tmp1.split("@");
                }
                // With fewer than two parts there is no flag string. The device is then treated as
                // having no GPS and model "00", and resolutionMap keeps whatever value it already
                // had.
                if (tmp_old.length >= 2) {
                    Log.i(TAG, "getMenuInfo2: tmp02长度---" + tmp_old.length);
                    Log.i(TAG, "getMenuInfo2: ---" + tmp_old[0]);
                    Log.i(TAG, "getMenuInfo2: ---" + tmp_old[1]);

                    String str = tmp_old[1];
                    rearStatusText = tmp_old[1];
                    // Index 1 '0' hides the six GPS rows. Any other value leaves their current
                    // visibility as it is; nothing here makes them visible.
                    if (!TextUtils.isEmpty(str) && str.length() >= 2) {
                        if (String.valueOf(str.charAt(1)).equals("0")) {
                            //有无GPS功能
                            speedUnitLayout.setVisibility(View.GONE);
                            speedCameraAlertLayout.setVisibility(View.GONE);
                            speedLimitAlertLayout.setVisibility(View.GONE);
                            timeZoneLayout.setVisibility(View.GONE);
                            timeSyncLayout.setVisibility(View.GONE);
                            pointAddDeleteLayout.setVisibility(View.GONE);
                        }
                    }

                    // Indexes 2 and 3 are the model code used to pick the resolution map. "06"
                    // hides the video ratio row. A flag string shorter than 4 falls back to "00"
                    // and productType 0.
                    if (!TextUtils.isEmpty(str) && str.length() >= 4) {
                        modelCode = str.substring(2, 4);
                        resolutionMap = ProductConfigUtils.getResolutionMap(this, modelCode);
                        if ("06".equals(modelCode)) {
                            videoRatioLayout.setVisibility(View.GONE);
                        } else {
                            videoRatioLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        modelCode = "00";
                        DvrApp.productType = 0;
                        resolutionMap = ProductConfigUtils.getResolutionMap(this, modelCode);
                    }

                    // Index 4 is the time-lapse mode, '0' to '4'. Mode '1' uses different label
                    // strings from '2' to '4'. Only '2' turns on the static
                    // DvrSettingDialog.timeLapseEnabled, and it stays set across activity
                    // instances until another mode clears it. Modes '3' and '4' set the power-off
                    // default to 2 and 4. Any other character changes nothing.
                    if (!TextUtils.isEmpty(str) && str.length() >= 5) {
                        //延时拍摄
                        timelapseDefault = String.valueOf(str.charAt(4));
                        if (timelapseDefault.equals("0")) {
                            //关闭
                            timeLapseLayout.setVisibility(View.GONE);
                            timeLapsePowerOffLayout.setVisibility(View.GONE);
                            timelapsePowerOffDefault = 0;
                        } else if (timelapseDefault.equals("1")) {
                            //延时录影
                            timeLapseLayout.setVisibility(View.VISIBLE);
                            timeLapsePowerOffLayout.setVisibility(View.VISIBLE);
                            timeLapseText.setText(getResources().getString(R.string.xhf_time_lapse));
                            timeLapsePowerOffText.setText(getResources().getString(R.string.xhf_time_lapse_power_off));
                            DvrSettingDialog.timeLapseEnabled = false;
                            timelapsePowerOffDefault = 0;
                        } else if (timelapseDefault.equals("2")) {
                            timeLapseLayout.setVisibility(View.VISIBLE);
                            timeLapsePowerOffLayout.setVisibility(View.VISIBLE);
                            timeLapseText.setText(getResources().getString(R.string.xhf_time_lapse_));
                            timeLapsePowerOffText.setText(getResources().getString(R.string.xhf_time_lapse_power_off_));
                            timelapsePowerOffDefault = 0;
                            DvrSettingDialog.timeLapseEnabled = true;
                        } else if (timelapseDefault.equals("3")) {
                            timeLapseLayout.setVisibility(View.VISIBLE);
                            timeLapsePowerOffLayout.setVisibility(View.VISIBLE);
                            timeLapseText.setText(getResources().getString(R.string.xhf_time_lapse_));
                            timeLapsePowerOffText.setText(getResources().getString(R.string.xhf_time_lapse_power_off_));
                            timelapsePowerOffDefault = 2;
                            DvrSettingDialog.timeLapseEnabled = false;
                        } else if (timelapseDefault.equals("4")) {
                            timeLapseLayout.setVisibility(View.VISIBLE);
                            timeLapsePowerOffLayout.setVisibility(View.VISIBLE);
                            timeLapseText.setText(getResources().getString(R.string.xhf_time_lapse_));
                            timeLapsePowerOffText.setText(getResources().getString(R.string.xhf_time_lapse_power_off_));
                            timelapsePowerOffDefault = 4;
                            DvrSettingDialog.timeLapseEnabled = false;
                        }
                    }

                    // Index 5 '1' hides the Wi-Fi password reset row and '0' shows it. Other
                    // values leave it as it is.
                    if (!TextUtils.isEmpty(str) && str.length() >= 6) {
                        if (String.valueOf(str.charAt(5)).equals("1")) {
                            resetWifiPasswordLayout.setVisibility(View.GONE);
                        } else if (String.valueOf(str.charAt(5)).equals("0")) {
                            resetWifiPasswordLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Index 7: the row is first made visible and is hidden again only for mode
                    // '4'. An unknown character maps to timestamp mode 1.
                    if (!TextUtils.isEmpty(str) && str.length() >= 8) {
                        timeStampLayout.setVisibility(View.VISIBLE);
                        if (String.valueOf(str.charAt(7)).equals("0")) {
                            DvrApp.timeStampMode = 0;
                        } else if (String.valueOf(str.charAt(7)).equals("1")) {
                            DvrApp.timeStampMode = 1;
                        } else if (String.valueOf(str.charAt(7)).equals("2")) {
                            DvrApp.timeStampMode = 2;
                        } else if (String.valueOf(str.charAt(7)).equals("3")) {
                            DvrApp.timeStampMode = 3;
                        } else if (String.valueOf(str.charAt(7)).equals("4")) {
                            DvrApp.timeStampMode = 4;
                            timeStampLayout.setVisibility(View.GONE);
                        } else if (String.valueOf(str.charAt(7)).equals("5")) {
                            DvrApp.timeStampMode = 5;
                        } else {
                            DvrApp.timeStampMode = 1;
                        }
                    }

                    // Index 8: '0' has neither park guard nor collision, '2' has collision only,
                    // and '1' and '3' show both.
                    if (!TextUtils.isEmpty(str) && str.length() >= 9) {
                        parkGuardDefault = String.valueOf(str.charAt(8));
                        if (parkGuardDefault.equals("0")) {
                            //没有停车守卫和碰撞检测
                            parkGuardLayout.setVisibility(View.GONE);
                            collideLayout.setVisibility(View.GONE);
                        } else if (parkGuardDefault.equals("1")) {
                            parkGuardLayout.setVisibility(View.VISIBLE);
                            collideLayout.setVisibility(View.VISIBLE);
                        } else if (parkGuardDefault.equals("2")) {
                            //没有停车守卫
                            parkGuardLayout.setVisibility(View.GONE);
                            collideLayout.setVisibility(View.VISIBLE);
                        } else if (parkGuardDefault.equals("3")) {
                            //有停车守卫
                            parkGuardLayout.setVisibility(View.VISIBLE);
                            collideLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    // Index 9 is read as a single digit into videoLengthDefault, and a string
                    // shorter than 10 defaults to 1. The same index set to '3' hides the
                    // record-time row further down.
                    if (!TextUtils.isEmpty(str) && str.length() >= 10) {
                        videoLengthDefault = Integer.parseInt(str.charAt(9) + "");
                    } else {
                        videoLengthDefault = 1;
                    }

                    if (!TextUtils.isEmpty(str) && str.length() >= 11) {
                        if (String.valueOf(str.charAt(10)).equals("0")) {
                            videoSosLayout.setVisibility(View.GONE);
                        } else if (String.valueOf(str.charAt(10)).equals("1")) {
                            videoSosLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (!TextUtils.isEmpty(str) && str.length() >= 12) {
                        if (String.valueOf(str.charAt(11)).equals("0")) {
                            videoHzLayout.setVisibility(View.GONE);
                        } else if (String.valueOf(str.charAt(11)).equals("1")) {
                            videoHzLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    // Index 13: only '1' shows the sound row. Unlike indexes 10 and 11, any other
                    // character hides it. Index 12 is not read here.
                    if (!TextUtils.isEmpty(str) && str.length() >= 14) {
                        if (String.valueOf(str.charAt(13)).equals("1")) {
                            soundSetLayout.setVisibility(View.VISIBLE);
                        } else {
                            soundSetLayout.setVisibility(View.GONE);
                        }
                    }
                    // Shows only the part before '$' or '@', not the whole line saved in
                    // "product_info".
                    firmwareVersionText.setText(tmp_old[0]);

                    // From here on, a flag string too short to hold the index hides the row. The
                    // earlier checks instead leave visibility unchanged.
                    if (str.length() >= 10 && String.valueOf(str.charAt(9)).equals("3")) {
                        videoRecordTimeLayout.setVisibility(View.GONE);
                    } else {
                        videoRecordTimeLayout.setVisibility(View.VISIBLE);
                    }

                    if (str.length() >= 16 && String.valueOf(str.charAt(15)).equals("1")) {
                        speechRecognitionLayout.setVisibility(View.VISIBLE);
                    } else {
                        speechRecognitionLayout.setVisibility(View.GONE);
                    }
                    // Index 24 controls the cloud dog row, so the flag string needs at least 25
                    // characters for this row to appear.
                    if (str.length() >= 25 && String.valueOf(str.charAt(24)).equals("1")) {
                        cloudDogLayout.setVisibility(View.VISIBLE);
                    } else {
                        cloudDogLayout.setVisibility(View.GONE);
                    }
                } else {
                    //没有GPS
                    speedUnitLayout.setVisibility(View.GONE);
                    speedCameraAlertLayout.setVisibility(View.GONE);
                    speedLimitAlertLayout.setVisibility(View.GONE);
                    timeZoneLayout.setVisibility(View.GONE);
                    timeSyncLayout.setVisibility(View.GONE);
                    pointAddDeleteLayout.setVisibility(View.GONE);
                    DvrApp.productType = 0;
                    modelCode = "00";
                }
            }
        }
        // Runs on every path, even when no version key was found, so the rest of the menu is still
        // parsed from the full text.
        parseMenuInfo(menuInfo2);
    }

}
