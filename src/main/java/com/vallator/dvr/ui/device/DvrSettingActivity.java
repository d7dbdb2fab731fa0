/*
 * Turns the menu text passed in the starting intent into a settings screen. fetchFirmwareVersion
 * makes sure the text has a firmware line, parseDeviceSettings reads the flag string after it to
 * show or hide rows, and parseMenuInfo turns each value into a level, a label and a newly built
 * dialog. A row tap asks for the record status, stops recording unless it is Standby, and then
 * opens that row's dialog through onSettingClick. Most confirms clear DvrApp.heartbeatEnabled
 * during the request and report through uiHandler toasts. Firmware download progress arrives over
 * EventBus, and nested callbacks push the file to the camera.
 */
package com.vallator.dvr.ui.device;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.vallator.dvr.ui.activity.DvrSettingByXMLActivity;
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
import android.content.Context;
import android.widget.FrameLayout;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.utils.AppUtils;
import com.vallator.dvr.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import okhttp3.Call;
import com.vallator.dvr.utils.VersionChecker;
import dvr.oneed.com.ait_wifi_lib.utils.LogUtils;
import java.util.Iterator;
import java.util.regex.Pattern;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.vallator.dvr.bean.DownloadEvent;
import com.vallator.dvr.utils.DialogHelper;
import java.io.File;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Settings screen for the DVR. It reads the camera's menu text into level fields and labels, and
 * offers one dialog per setting that sends the chosen level over HTTP. The level fields hold
 * dialog indices, not the camera's own values. Each setting's index mapping is written out in the
 * parse, the selection listener and the confirm handler, and the three must agree.
 * <p>
 * Taps on rows arrive through onClick, dialog results through the dialog
 * listeners, and SD-format results through onStreamStatus. Every confirm button from its
 * DvrSettingDialogs lands in onConfirm, so a single field tells the actions apart.
 */
public class DvrSettingActivity extends BaseActivity implements View.OnClickListener, DvrSettingDialog.OnDialogActionListener, UdpService.UdpListener {
    private static final String TAG = "DvrSettingActivity";

    public static final int SHOW_MODE_1 = 1;
    public static final int SHOW_MODE_2 = 2;

    /**
     * What codes handled by the uiHandler switch. They only need to differ from one another.
     * MSG_SETTING_SAVED (4) is declared further down among the fields, so search the whole class
     * before picking a new number.
     */
    private static final int MSG_DISMISS_PROGRESS = 1;
    private static final int MSG_FORMAT_SUCCESS = 2;
    private static final int MSG_FORMAT_FAIL = 3;
    private static final int MSG_RESET_WIFI_OK = 10;
    private static final int MSG_SETTING_FAILED = 5;
    private static final int MSG_WIFI_RESET = 9;
    private static final int MSG_HIDE_PROGRESS = 31;

    /**
     * Sent only to updateHandler, never to uiHandler. Its obj carries the result that uploadFile
     * reported for the firmware push.
     */
    private static final int MSG_FIRMWARE_PUSHED = 33;
    /**
     * Posted by onStreamStatus when the UDP service reports an SD-format result. These two cases
     * are handled apart from the HTTP format path in onConfirm, which closes its dialog by itself.
     */
    private static final int MSG_UDP_FORMAT_OK = 38;
    private static final int MSG_UDP_FORMAT_FAIL = 39;


    public int selectedIndex = -1;

    private int parkGuardDefaultLevel = 0;
    private int protectDefaultLevel = 0;
    private int spareDefaultLevel = 0;
    private int imageSizeDefaultLevel = 0;
    private int soundRecordDefaultLevel = 0;
    private int videoLengthDefaultLevel = 0;
    private int shutterDefaultLevel = 0;
    private int timeStampDefaultLevel = 0;
    private int gesturePhotoDefaultLevel = 0;
    private int warnSoundDefaultLevel = 0;
    private int timelapseDefaultLevel = 0;
    private int timelapsePowerOffDefaultLevel = 0;

    private int speedUnitDefaultLevel = 0;
    private int speedCamAlertDefaultLevel = 0;
    private int speedDefaultLevel = 0;
    private String wifiSsid;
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
    RelativeLayout speedUnitLayout;
    RelativeLayout speedCameraAlertLayout;
    RelativeLayout speedLimitAlertLayout;
    RelativeLayout timeZoneLayout;
    RelativeLayout timeSyncLayout;
    RelativeLayout pointAddDeleteLayout;
    RelativeLayout cloudDogLayout;
    RelativeLayout speechRecognitionLayout;
    DvrSettingDialog videoHzDialog;
    DvrSettingDialog flipDialog;
    DvrSettingDialog dogDialog;
    DvrSettingDialog speechRecognitionDialog;
    /**
     * Two-character model code, cut from characters 2 and 3 of the firmware flag string, or "00"
     * when the string is too short or absent. It chooses which resolution map ProductConfigUtils
     * returns, and "06" hides the video ratio row.
     */
    private String modelCode;
    TextView returnDefaultText;
    TextView hintView;
    TextView titleView;
    TextView photoSizeText;
    TextView firmwareVersionText;
    TextView speedCamText;
    TextView speedLimitLabel;
    TextView videoSosText;
    TextView timeLapseText;
    TextView timeLapsePowerOffText;

    private static final int MSG_SETTING_SAVED = 4;
    /**
     * Created in onResume, then stopped and cleared in onPause, so the UDP service runs only while
     * this screen is in the foreground.
     */
    private Intent udpServiceIntent;
    /**
     * Menu text from the starting intent under MENU_INFO. When it is empty nothing is parsed, so
     * the dialogs that parseMenuInfo builds stay null and most row taps open nothing.
     */
    private String firmwareInfo;
    private int volumeDefault = 5;
    private WifiP2pManager wifiP2pManager;
    private WifiP2pManager.Channel p2pChannel;
    private WifiManager wifiManager;


    /**
     * True between onResume and onPause. WifiState reads it so that enterSetting is sent again on
     * a Wi-Fi reconnect only while this screen is shown.
     */
    private boolean settingsVisible = false;
    String infoTextValue = "";
    /**
     * Intent of the running DownloadFirmwareService. It is kept so that a new download can stop
     * the old service first, and a failed download (status 400) can stop it.
     */
    private Intent serviceIntent;
    /**
     * Dialog for the firmware download and push. It is built on the first download event with
     * status -1. The push callbacks update or dismiss it and expect it to exist.
     */
    DownloadTipDialog downloadDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy. It is set to null afterwards, so the
     * null check there unregisters it only once.
     */
    private BroadcastReceiver statusReceiver;
    public int fwVersionCount = 0;
    private AgreementDialog agreementDialog;
    private FirmwareUrlDialog firmwareUrlDialog;
    /**
     * Time of the last tap that got past the 500 ms guard in onClick. Taps rejected as too fast do
     * not move it.
     */
    private long lastClickTime;
    /**
     * Static, so it outlives this activity. It holds the resolutionMap key last found in the
     * Camera.Menu.VideoRes value.
     */
    public static String currentResolution;
    /**
     * Static map from resolution key to label text. parseDeviceSettings chooses it by model code,
     * and parseMenuInfo scans its keys.
     */
    public static Map<String, String> resolutionMap;
    private static final int DEFAULT_LEVEL_COUNT = 4;
    TextView statusText;
    TextView tvFlicker;
    TextView tvVideoSos;
    TextView soundSetText;
    TextView mirrorFlipText;
    TextView cloudDogText;
    TextView speechRecognitionText;
    /**
     * Value after "PWD=" in the menu text. It is also written to prefs under "wifi_pwd", the same
     * key a successful setWifi overwrites.
     */
    private String wifiPassword;
    /**
     * Confirm dialog for SD formatting and for device update (pendingAction 0 and 1). Its buttons
     * reach this activity's onConfirm and onCancel because the dialog is built with this activity
     * as listener.
     */
    DvrSettingDialog formatSdDialog;
    DvrSettingDialog parkGuardDialog;
    /**
     * Camera mode from the record-status reply, passed on to onSettingClick.
     */
    private String cameraMode;
    DvrSettingDialog collideDialog;
    /**
     * Resolution picker built with DIALOG_TYPE_RATIO and opened from the video ratio row. Its
     * confirm either checks the rear status or calls requestResolution.
     */
    DvrSettingDialog rearCamDialog;
    DvrSettingDialog imageSizeDialog;
    DvrSettingDialog soundRecordDialog;
    DvrSettingDialog videoLengthDialog;
    DvrSettingDialog shutterDialog;
    /**
     * Non-clickable wait dialog shared by SD format, reset to defaults and device update. The
     * uiHandler cases and the delayed fallback messages dismiss it, each after checking isShowing,
     * except the two UDP format cases.
     */
    DvrSettingDialog progressDialog;
    /**
     * 0 for 50 Hz and 1 for 60 Hz. It is read from Camera.Menu.Flicker and changed by the
     * frequency dialog.
     */
    private int flickerLevel;
    /**
     * Inverted: 0 means ON and 1 means OFF. This is the same index order as the speed-camera alert
     * dialog type, which this setting's dialog reuses.
     */
    private int videoSosLevel;
    DvrSettingDialog timeStampDialog;
    DvrSettingDialog resetDefaultDialog;
    DvrSettingDialog gesturePhotoDialog;
    DvrSettingDialog warnSoundDialog;
    DvrSettingDialog timeLapseDialog;
    RelativeLayout layoutMirrorFlip;
    DvrSettingDialog timeLapsePowerOffDialog;
    /**
     * Extra argument of the time-lapse power-off dialog. It is set from flag character 4: 0 for
     * values '0' to '2', 2 for '3' and 4 for '4'.
     */
    private int timelapsePowerOffDefault;
    RelativeLayout layoutImeiIccid;
    DvrSettingDialog speedUnitDialog;
    /**
     * Raw Camera.Menu.MirrorFlip value. The labels know the codes "00", "01", "10" and "11". It is
     * handed to the flip dialog when that dialog is first built.
     */
    private String carInfo;
    DvrSettingDialog speedCamAlertDialog;
    /**
     * The whole flag string that follows the firmware version. The resolution confirm reads its
     * character 19 before a 2160 change.
     */
    private String rearStatusText;
    DvrSettingDialog speedLimitAlertDialog;
    DvrSettingDialog timeZoneDialog;
    DvrSettingDialog timeSyncDialog;
    /**
     * Last radio button picked in rearCamDialog. Its tag is the resolution key that is sent, and
     * its text becomes the row label. It stays null until the user picks one.
     */
    private RadioButton resolutionButton;
    DvrSettingDialog pointAddDeleteDialog;
    DvrSettingDialog flickerDialog;
    RelativeLayout itemLayout;
    DvrSettingDialog videoSosDialog;
    TextView parkGuardText;
    DvrSettingDialog soundSetDialog;
    /**
     * IMEI and ICCID from the menu text. Both are passed to QRCodeActivity, and the QR row shows
     * only when both have at least five characters.
     */
    private String imeiValue;
    TextView gSensorText;
    private String iccidValue;
    TextView resolutionText;
    TextView detailText;
    DvrSettingDialog settingDialog;
    TextView soundRecordText;
    TextView tvVideoClipTime;
    TextView shutterReleaseText;
    TextView timeStampText;
    TextView gesturePhotoText;
    TextView valueText;
    TextView tvWarnSound;
    TextView timeLapseStatusText;
    TextView summaryView;
    TextView speedUnitText;
    TextView speedCameraAlertText;
    TextView speedLimitAlertText;
    TextView timeZoneText;
    TextView timeSyncText;
    /**
     * Park-guard index: 0 off, 1 on, 2 high, 3 middle, 4 low. The parse and the confirm labels
     * both use this order.
     */
    private int parkGuardLevel = 0;
    /**
     * G-sensor index: 0 off, 1 high (LEVEL4), 2 middle (LEVEL2), 3 low (LEVEL0).
     */
    private int protectLevel = 0;
    private int spareLevel = 0;
    /**
     * Photo size index: 5 for 2MP, 4 for 3MP, 3 for 5MP. Any other index is whatever the
     * image-size dialog reports.
     */
    private int imageSizeLevel = 0;
    private int soundRecordLevel = 0;
    /**
     * Clip length index: 0 is 30 s, 1 is 1 min, 2 is 2 min, 3 is 3 min and 5 is 5 min. Index 4 is
     * skipped both when parsing and when labelling.
     */
    private int videoLengthLevel = 0;
    private int shutterLevel = 0;
    /**
     * Time-stamp index: 0 OFF, 1 DATE, 2 DATELOGO, 3 ON, 4 DATELOGOSPEED, 5 LOGO.
     */
    private int timeStampLevel = 0;
    private int gesturePhotoLevel = 0;
    private int warnSoundLevel = 0;
    /**
     * Time-lapse index: 0 is 1 fps, 1 is 2 fps, 2 is 5 fps and 3 is OFF. Index 4 stands for 1 fps
     * on devices whose flag character 4 is '4', and it is shown as ON.
     */
    private int timelapseLevel = 0;
    /**
     * Power-off index, not in hour order: 0 OFF, 1 12H, 2 24H, 3 8H, 4 48H.
     */
    private int timelapsePowerOffLevel = 0;
    private int videoLengthDefault = 0;
    /**
     * 0 for km/h and 1 for mph. parseMenuInfo reads it before SpeedLimitAlert, because the OFF
     * index there depends on the unit.
     */
    private int speedUnitLevel = 0;
    /**
     * Inverted: 0 means ON and 1 means OFF.
     */
    private int speedCamAlertLevel = 0;
    /**
     * Speed-limit index from 0 to 33. 0 is OFF in km/h, 1 to 16 are 50 to 200 km/h, 17 to 32 are
     * the mph steps in the same positions, and 33 is OFF in mph. Each km entry and its mph twin
     * are exactly 16 apart, and the unit switch relies on that.
     */
    private int speedLevel = 0;
    /**
     * 0 to 26 for GMT-12 up to GMT+14, with 12 standing for GMT+0.
     */
    private int timeZoneLevel = 0;
    /**
     * Inverted: 0 means ON and 1 means OFF.
     */
    private int timeSyncLevel = 0;
    /**
     * 0 adds a speed point, 1 deletes the last one and 2 deletes them all.
     */
    private int pointAddDeleteLevel = 0;
    /**
     * Package-private so that DogLevelCallback can read it when the reply arrives. 1 means ON, 0
     * means OFF.
     */
    int dogLevel = 0;
    /**
     * Package-private for SpeechRecognitionCallback, with the same 1 ON, 0 OFF meaning.
     */
    int speechLevel = 0;
    /**
     * Either 0, or 2 when character 7 of the firmware flag part is '2'. It is handed to the
     * time-stamp dialog as its extra argument.
     */
    private int fwVersionFlag = 0;
    /**
     * Camera volume. It stays 5 until a purely numeric Camera.Menu.Volume value is read.
     */
    private int volumeLevel = 5;
    /**
     * Flag character 4 as a string, "-1" until read. It goes through Integer.parseInt into the
     * time-lapse dialog and decides how a 1 fps value is indexed.
     */
    private String timelapseDefault = "-1";
    /**
     * Flag character 8 as a string, "-1" until read. It goes through Integer.parseInt into the
     * park-guard dialog.
     */
    private String parkGuardDefault = "-1";
    String pendingInfo = "";
    /**
     * Static. It is set to the resolution tag after setResolution answers OK.
     */
    public static String productName;
    /**
     * Selects what onConfirm does: 0 formats the SD card, 2 resets to defaults, 1 starts a device
     * update. It must be set whenever a confirm dialog is shown, or the previous action runs
     * again.
     */
    public int pendingAction = 0;
    /**
     * Set true once startDeviceUpdate answers OK, and false after any failure of that request.
     */
    private boolean updateStarted = false;
    TextView valueView;


    /**
     * Built with the no-argument Handler constructor while the activity is created, so it belongs
     * to the main thread's looper. HTTP and UDP callbacks post here to toast and close dialogs.
     */
    protected Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Unknown what codes fall through the switch and do nothing.
            switch (msg.what) {
                // Target of the delayed fallbacks in onConfirm (60 s for format and reset, 150 s
                // for update) and of the immediate send after a successful reset.
                case MSG_DISMISS_PROGRESS:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;

                // Same close as MSG_DISMISS_PROGRESS, plus a short success toast. The failure case
                // below uses a long toast.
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

                // MSG_SETTING_SAVED and MSG_SETTING_FAILED are the shared outcome toasts for every
                // single-setting request in this class. Both show the car-info strings whatever
                // the setting was.
                case MSG_SETTING_SAVED:
                    ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.rem_modify_car_info_success), Toast.LENGTH_SHORT);
                    break;

                case MSG_SETTING_FAILED:
                    ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.rem_modify_car_info_fail), Toast.LENGTH_SHORT);
                    break;

                // Only a toast. The Wi-Fi reconnect itself is requested separately, in the setWifi
                // callback.
                case MSG_RESET_WIFI_OK:
                    ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.xhf_reset_wifi_ok), Toast.LENGTH_LONG);
                    break;

                // The pending fallback is removed first so that it cannot fire after this
                // dismissal. The Wi-Fi reset itself is then handed to WifiScanner and WifiUtils.
                case MSG_WIFI_RESET:
                    uiHandler.removeMessages(MSG_DISMISS_PROGRESS);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    WifiScanner.updateWifiState(wifiManager, DvrSettingActivity.this, false);
                    WifiUtils.handleWifiReset(DvrSettingActivity.this, false);

                    break;

                // Expects progressDialog to have been built by parseMenuInfo. A pending
                // MSG_DISMISS_PROGRESS stays queued, and when it fires later its isShowing check
                // finds the dialog already closed.
                case MSG_UDP_FORMAT_OK:
                    //格式化sd卡成功
                    progressDialog.dismiss();
                    ToastUtils.showToast(DvrSettingActivity.this,
                            getResources().getString(R.string.dvr_format_sdcard_ok),
                            Toast.LENGTH_LONG);

                    break;

                case MSG_UDP_FORMAT_FAIL:
                    //格式化sd卡失败
                    progressDialog.dismiss();
                    ToastUtils.showToast(DvrSettingActivity.this,
                            getResources().getString(R.string.dvr_format_sdcard_fail),
                            Toast.LENGTH_LONG);
                    break;

                // Posted by the device-update failure paths in place of the 150 s fallback they
                // have just removed.
                case MSG_HIDE_PROGRESS:
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Gets the firmware upload result (MSG_FIRMWARE_PUSHED) on the main thread and shows it in the
     * download dialog while the device is told to start the update.
     */
    protected Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message is ignored while no download dialog exists. Only Boolean.TRUE counts as
            // pushed; any other obj, null included, shows the update-failed text.
            if (msg.what == MSG_FIRMWARE_PUSHED && downloadDialog != null) {
                Log.i(TAG, "handleMessage: upload---" + msg.obj);
                downloadDialog.setContent(getString(Boolean.TRUE.equals(msg.obj) ? R.string.xhf_fw_push_done : R.string.dvr_file_update_faild));
            }
        }
    };
    /**
     * Tap-count state for onFirmwareViewClick. -1 means there has been no tap yet.
     */
    long lastFirmwareClickTime = -1;
    int firmwareClickCount = 0;

    /**
     * Clears BaseActivity.isSendConnectionExit after the inherited back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaseActivity.isSendConnectionExit = false;
    }

    /**
     * Routes taps. Back, the agreement, the firmware download and the QR code act at once. Every
     * other id goes through the record-status check in RecordStatusCallback, which later calls
     * onSettingClick with the same id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The two version rows return before the tap guard, so they never trigger its toast or
        // move lastClickTime.
        if (id == R.id.dvr_firmware_version_parent || id == R.id.app_version_parent) {
            return;
        }
        // Tap guard: a tap within 500 ms of the last accepted tap only shows a toast. With taps at
        // 1000, 1300 and 1600 ms, the second is dropped (300 ms gap) and the third passes, because
        // it is measured from 1000 (600 ms).
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 500) {
            //点击事件过快，不做处理  
            ToastUtils.showToast(DvrSettingActivity.this, getResources().getString(R.string.click_more), Toast.LENGTH_SHORT);
            return;
        }
        lastClickTime = curTime;

        // Back is handled here, without the record-status round trip that the setting rows need.
        if (id == R.id.fr_tv_left) {
            onBackPressed();
        } else if (id == R.id.app_version_parent) {
            //点击查看app版本
            Log.i(TAG, "onResponse: 点击APP版本");
        } else if (id == R.id.app_agreement) {
            //APP用户协议
            if (agreementDialog == null) {
                // Built once and kept. It has no agree button, a cancel-labelled disagree button
                // and no exit on disagree, so it only displays the agreement text.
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

            // Both storage permissions are requested together. RxPermissions emits a single
            // Boolean, true only when all of them are granted.
            AppCompatActivity context = this;
            new RxPermissions(context)
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                // The URL dialog is built once. Its listener is the only place in
                                // this class where a firmware download starts.
                                if (firmwareUrlDialog == null) {
                                    firmwareUrlDialog = new FirmwareUrlDialog(context);
                                    firmwareUrlDialog.setListener(new FirmwareUrlDialog.UrlListener() {
                                        @Override
                                        public void onUrlConfirmed(String url) {
                                            // Any earlier download service is stopped first, then
                                            // a new one is started with the entered URL as the
                                            // "url" extra.
                                            if (serviceIntent != null) {
                                                stopService(serviceIntent);
                                            }
                                            serviceIntent = new Intent(context, DownloadFirmwareService.class);
                                            serviceIntent.putExtra("url", url);
                                            // From Android O onward, a service started while the
                                            // app may be in the background has to be started as a
                                            // foreground service. That is why
                                            // startForegroundService is used there.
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
                                // On denial there is only a toast. The URL dialog is not built, so
                                // the next tap requests the permissions again.
                                Log.i(TAG, "permissionSuccess: 授予SD权限失败");
                                ToastUtils.showToast(DvrSettingActivity.this, getResources().getString(R.string.disable_sd_permiss), Toast.LENGTH_SHORT);
                            }
                        }
                    });
            return;
        } else if (id == R.id.rlQRCodeParent) {
            // imeiValue and iccidValue come from parseMenuInfo. This row is visible only when both
            // are at least five characters long.
            Intent intent = new Intent(this, QRCodeActivity.class);
            intent.putExtra("imei", imeiValue);
            intent.putExtra("iccid", iccidValue);
            startActivity(intent);
            return;
        }
        // RecordStatusCallback keeps the id, so the same row's dialog opens once recording is
        // confirmed stopped. If the status request fails, the tap is only logged.
        HttpClient.getInstance().getRecordStatus(this, new RecordStatusCallback(this, id));
    }

    /**
     * Apart from the forward to the list screen, this keeps the screen on, stops any recording
     * through checkRecordingStatus, and listens for connectivity and Wi-Fi state changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SHOW_MODE_2: a settings list named by the starting intent is shown by the list screen.
        if (getIntent().hasExtra(Constants.CacheKeys.SETTING_CONFIG)) {
            // The whole intent, extras included, is copied and only its target class changes.
            // finish() and return come before any receiver is registered or recording is checked.
            startActivity(new Intent(getIntent()).setClass(this, DvrSettingByXMLActivity.class));
            finish();
            return;
        }

        // Keeps the display awake while this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs on every creation: a recording that is not in Standby is stopped before the
        // settings are used.
        checkRecordingStatus();
        // Connectivity changes send enterSetting again while the screen is visible. Wi-Fi state
        // changes are only logged.
        statusReceiver = new WifiState();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(statusReceiver, filter);
    }

    /**
     * Undoes onCreate's receiver registration and initLayout's EventBus registration. It also
     * drops the confirm and setting dialog references and cancels any pending toast.
     */
    @Override
    protected void onDestroy() {
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
            statusReceiver = null;
        }

        // These references are cleared, so a callback arriving after destruction finds null and
        // skips these dialogs wherever it checks for null.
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
     * Hidden entry to the firmware upgrade row: ten taps, each within 1000 ms of the one before,
     * make it visible. Taps at 0, 800 and 1700 ms give a count of 3; a tap at 2900 ms (1200 ms
     * gap) resets the count to 1. The count is never cleared after reaching ten, so the row stays
     * visible.
     */
    public void onFirmwareViewClick(View view) {
        long curTime = System.currentTimeMillis();
        // The first tap skips the gap check, since lastFirmwareClickTime is still -1 at that
        // point. Math.abs makes a clock that steps backwards count as a gap too.
        if (firmwareClickCount == 0) {
            firmwareClickCount += 1;
        } else {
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

    /**
     * Detaches and disables the UDP listener, stops the service, clears DvrApp.isInSetting and
     * settingsVisible, and tells the camera that settings were left. exitSetting is given no
     * callback, so its reply is ignored.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The listener is removed before the service stops, so no stream status reaches a paused
        // activity.
        UdpService.setListener(null);
        UdpService.setEnabled(false);
        if (udpServiceIntent != null) {
            stopService(udpServiceIntent);
            udpServiceIntent = null;
        }
        DvrApp.isInSetting = false;
        Log.i(TAG, "onPause: setting1357");
        settingsVisible = false;
        HttpClient.getInstance().exitSetting(this, null);
    }

    /**
     * Marks the app as being in settings and starts the UDP service with this activity as
     * listener. Without a DVR Wi-Fi connection it hands over to WifiUtils.handleDisconnected;
     * otherwise it sends enterSetting with no callback.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DvrApp.isInSetting = true;

        settingsVisible = true;

        // onPause clears the intent, so a fresh one is normally built here on each resume.
        if (udpServiceIntent == null) {
            udpServiceIntent = new Intent(this, UdpService.class);
        }
        UdpService.setListener(this);
        startService(udpServiceIntent);

        if (!WifiScanner.isDvrWifiConnected(wifiManager, this)) {
            WifiUtils.handleDisconnected(this);
        } else {
            HttpClient.getInstance().enterSetting(this, null);

        }


    }

    /**
     * Reads the firmware line: the text after "FWversion=" (or "FWVersion="), up to the newline,
     * is stored whole as product_info. The part after its last ':' is then split on '$', or on '@'
     * when there is no '$'. Piece 0 is the version shown in the firmware row. Piece 1 is a flag
     * string whose characters, by index, show or hide rows and set dialog defaults.
     */
    private void parseDeviceSettings(String menuInfo) {
        // Only these two exact spellings are split on here, and "FWversion=" is tried first.
        String[] tmp = menuInfo.split("FWversion=");
        if (tmp.length < 2) {
            tmp = menuInfo.split("FWVersion=");
        }
        // Without any firmware marker, nothing here runs, and only parseMenuInfo below reads the
        // menu values.
        if (tmp.length > 1) {
            String[] tmp_old = tmp[1].split("\n");
            PrefsUtils.putString(DvrSettingActivity.this, "product_info",
                tmp[1].split("\n")[0]);

            // Splitting on ':' and keeping the last piece drops any prefix. For the line
            // "X:V1.0$11062011310100", tmp1 is "V1.0$11062011310100", and the '$' split gives the
            // version "V1.0" and the flags "11062011310100".
            tmp = tmp_old[0].split(":");
            Log.i(TAG, "getMenuInfo2: tmp的长度---" + tmp.length);
            if (tmp.length >= 1) {
                String tmp1 = tmp[tmp.length - 1];
                Log.i(TAG, "onResponse: 版本信息---" + tmp1);
                // '$' is used when it splits the text into more than one piece. Otherwise '@' is
                // used, and text with neither leaves a single piece, which falls to the no-flag
                // branch at the end.
                if (tmp1.split("\\$").length > 1) {
                    tmp_old = tmp1.split("\\$");
                } else {
                    tmp_old = tmp1.split("@");
                }
                if (tmp_old.length >= 2) {
                    Log.i(TAG, "getMenuInfo2: tmp02长度---" + tmp_old.length);
                    Log.i(TAG, "getMenuInfo2: ---" + tmp_old[0]);
                    Log.i(TAG, "getMenuInfo2: ---" + tmp_old[1]);

                    // str is the flag string. Traced for "11062011310100": char 1 '1' keeps the
                    // GPS rows, chars 2-3 "06" hide the ratio row, char 4 '2' shows both
                    // time-lapse rows, char 5 '0' shows the reset-Wi-Fi row, char 7 '1' sets
                    // timeStampMode 1, char 8 '3' shows park guard and collide, char 9 '1' is the
                    // clip-length default, char 10 '0' hides SOS, char 11 '1' shows the Hz row,
                    // and char 13 '0' hides the volume row.
                    String str = tmp_old[1];
                    // Kept whole for the resolution confirm, which reads its character 19.
                    rearStatusText = tmp_old[1];
                    // Each block below checks the length first. A short flag string therefore
                    // leaves the later rows as the layout, or an earlier call, left them.
                    if (!TextUtils.isEmpty(str) && str.length() >= 2) {
                        // Character 1 equal to '0' hides the six GPS-based rows; any other value
                        // leaves them alone.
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

                    if (!TextUtils.isEmpty(str) && str.length() >= 4) {
                        // Characters 2 and 3 name the model. The resolution map is looked up for
                        // it, and model "06" hides the video ratio row while any other model shows
                        // it.
                        modelCode = str.substring(2, 4);
                        resolutionMap = ProductConfigUtils.getResolutionMap(this, modelCode);
                        if ("06".equals(modelCode)) {
                            videoRatioLayout.setVisibility(View.GONE);
                        } else {
                            videoRatioLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // With fewer than four characters, model "00" and product type 0 are
                        // assumed, and the resolution map for "00" is used.
                        modelCode = "00";
                        DvrApp.productType = 0;
                        resolutionMap = ProductConfigUtils.getResolutionMap(this, modelCode);
                    }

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

                    if (!TextUtils.isEmpty(str) && str.length() >= 6) {
                        // Character 5: '1' hides the reset-Wi-Fi row and '0' shows it. Other
                        // values leave it as it was.
                        if (String.valueOf(str.charAt(5)).equals("1")) {
                            resetWifiPasswordLayout.setVisibility(View.GONE);
                        } else if (String.valueOf(str.charAt(5)).equals("0")) {
                            resetWifiPasswordLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (!TextUtils.isEmpty(str) && str.length() >= 8) {
                        // Character 7 sets DvrApp.timeStampMode to its digit 0 to 5, and any other
                        // character gives 1. The row is made visible first, and only '4' hides it
                        // again.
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

                    if (!TextUtils.isEmpty(str) && str.length() >= 9) {
                        // Character 8: '0' hides park guard and collide, '2' hides park guard
                        // only, and '1' and '3' show both. It is also the park-guard dialog
                        // default, which parseMenuInfo passes to Integer.parseInt, so it needs to
                        // be a digit.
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

                    if (!TextUtils.isEmpty(str) && str.length() >= 10) {
                        // Character 9 is the clip-length default. It needs to be a digit, since
                        // Integer.parseInt throws NumberFormatException on anything else. A string
                        // shorter than ten characters gives the default 1.
                        videoLengthDefault = Integer.parseInt(str.charAt(9) + "");
                    } else {
                        videoLengthDefault = 1;
                    }

                    if (!TextUtils.isEmpty(str) && str.length() >= 11) {
                        // Character 10: the video SOS row, where '1' shows it and '0' hides it.
                        if (String.valueOf(str.charAt(10)).equals("0")) {
                            videoSosLayout.setVisibility(View.GONE);
                        } else if (String.valueOf(str.charAt(10)).equals("1")) {
                            videoSosLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (!TextUtils.isEmpty(str) && str.length() >= 12) {
                        // Character 11: the 50/60 Hz row, where '1' shows it and '0' hides it.
                        if (String.valueOf(str.charAt(11)).equals("0")) {
                            videoHzLayout.setVisibility(View.GONE);
                        } else if (String.valueOf(str.charAt(11)).equals("1")) {
                            videoHzLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!TextUtils.isEmpty(str) && str.length() >= 14) {
                        // Character 13: only '1' shows the volume row; any other value hides it.
                        if (String.valueOf(str.charAt(13)).equals("1")) {
                            soundSetLayout.setVisibility(View.VISIBLE);
                        } else {
                            soundSetLayout.setVisibility(View.GONE);
                        }
                    }
                    // The version piece before the '$' or '@'.
                    firmwareVersionText.setText(tmp_old[0]);

                    // Character 9 equal to '3' hides the clip-length row. A shorter string, or any
                    // other value, shows it.
                    if (str.length() >= 10 && String.valueOf(str.charAt(9)).equals("3")) {
                        videoRecordTimeLayout.setVisibility(View.GONE);
                    } else {
                        videoRecordTimeLayout.setVisibility(View.VISIBLE);
                    }

                    // Character 15 equal to '1' shows speech recognition, and character 24 equal
                    // to '1' shows the cloud dog row. Both rows are hidden otherwise, including
                    // when the string is too short.
                    if (str.length() >= 16 && String.valueOf(str.charAt(15)).equals("1")) {
                        speechRecognitionLayout.setVisibility(View.VISIBLE);
                    } else {
                        speechRecognitionLayout.setVisibility(View.GONE);
                    }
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
                    // Without a flag string, the GPS rows are hidden, and model "00" with product
                    // type 0 is assumed, as for a short flag string.
                    DvrApp.productType = 0;
                    modelCode = "00";
                }
            }
        }
        // Runs whether or not a firmware line was found. The defaults set above must come first,
        // because the dialogs built there take them as arguments.
        parseMenuInfo(menuInfo);
    }



    /**
     * Binds the title bar and every row, and most rows send their taps to onClick. The QR, cloud
     * dog and speech rows start hidden, and only the parse can show them. The last step starts the
     * parse from the MENU_INFO extra.
     */
    @Override
    protected void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.dvr_set_title));
        leftButton = findViewById(R.id.fr_tv_left);
        rightButton = findViewById(R.id.fr_tv_right);
        leftText = findViewById(R.id.tv_left);
        leftButton.setOnClickListener(this);
        rightText = findViewById(R.id.tv_right);
        // The right side of the title bar is hidden and its button disabled; this screen has no
        // right-side action.
        rightText.setVisibility(View.INVISIBLE);
        rightButton.setEnabled(false);
        parkGuardText = findViewById(R.id.park_guard_tv);
        gSensorText = findViewById(R.id.g_sensor_tv);
        photoSizeText = findViewById(R.id.photo_size_tv);
        soundRecordText = findViewById(R.id.sound_record_tv);
        tvWarnSound = findViewById(R.id.warn_sound_tv);
        tvVideoClipTime = findViewById(R.id.video_record_time_tv);
        shutterReleaseText = findViewById(R.id.shutter_release_tv);
        timeStampText = findViewById(R.id.time_stamp_tv);
        timeLapseStatusText = findViewById(R.id.time_lapse_tv);
        summaryView = findViewById(R.id.time_lapse_power_off_tv);

        gesturePhotoText = findViewById(R.id.gesture_photo_tv);
        returnDefaultText = findViewById(R.id.return_default_tv);
        firmwareVersionText = findViewById(R.id.firmware_version_tv);
        speedUnitText = findViewById(R.id.dvr_speed_unit_tv);
        speedCameraAlertText = findViewById(R.id.speed_camera_alert_tv);
        speedLimitAlertText = findViewById(R.id.dvr_speed_limit_alert_tv);
        timeZoneText = findViewById(R.id.dvr_speed_time_zone_tv);
        timeSyncText = findViewById(R.id.dvr_speed_time_syn_tv);
        tvVideoSos = findViewById(R.id.tv_video_sos);
        timeLapseText = findViewById(R.id.tv_timeLapse);
        soundSetText = findViewById(R.id.sound_set_tv);
        timeLapsePowerOffText = findViewById(R.id.tv_timelapse_poweroff);

        mirrorFlipText = findViewById(R.id.tvMirrorFlip);
        layoutMirrorFlip = findViewById(R.id.dvrMirrorFlip);
        layoutMirrorFlip.setOnClickListener(this);
        formatSdCardLayout = findViewById(R.id.dvr_format_sdcard_parent);
        formatSdCardLayout.setOnClickListener(this);
        parkGuardLayout = findViewById(R.id.dvr_set_park_guard_parent);
        parkGuardLayout.setOnClickListener(this);
        collideLayout = findViewById(R.id.dvr_set_collide_parent);
        collideLayout.setOnClickListener(this);
        videoRatioLayout = findViewById(R.id.dvr_video_ratio_parent);
        videoRatioLayout.setOnClickListener(this);
        photoSizeLayout = findViewById(R.id.dvr_photo_size_parent);
        photoSizeLayout.setOnClickListener(this);
        soundRecordLayout = findViewById(R.id.dvr_sound_record_parent);
        soundRecordLayout.setOnClickListener(this);
        videoRecordTimeLayout = findViewById(R.id.dvr_video_record_time_parent);
        videoRecordTimeLayout.setOnClickListener(this);
        shutterReleaseLayout = findViewById(R.id.dvr_shutter_release_parent);
        shutterReleaseLayout.setOnClickListener(this);
        timeStampLayout = findViewById(R.id.dvr_time_stamp_parent);
        timeStampLayout.setOnClickListener(this);
        timeLapseLayout = findViewById(R.id.dvr_time_lapse_parent);
        timeLapseLayout.setOnClickListener(this);
        timeLapsePowerOffLayout = findViewById(R.id.dvr_time_lapse_power_off_parent);
        timeLapsePowerOffLayout.setOnClickListener(this);

        gesturePhotoLayout = findViewById(R.id.dvr_gesture_photo_parent);
        gesturePhotoLayout.setOnClickListener(this);
        warnSoundLayout = findViewById(R.id.dvr_warn_sound_parent);
        warnSoundLayout.setOnClickListener(this);
        returnDefaultLayout = findViewById(R.id.dvr_return_default_parent);
        returnDefaultLayout.setOnClickListener(this);
        resetWifiPasswordLayout = findViewById(R.id.dvr_reset_wifi_password_parent);
        resetWifiPasswordLayout.setOnClickListener(this);
        firmwareVersionLayout = findViewById(R.id.dvr_firmware_version_parent);
        speedUnitLayout = findViewById(R.id.dvr_speed_unit_parent);
        speedUnitLayout.setOnClickListener(this);
        speedCameraAlertLayout = findViewById(R.id.dvr_speed_camera_alert_parent);
        speedCameraAlertLayout.setOnClickListener(this);
        speedLimitAlertLayout = findViewById(R.id.dvr_speed_limit_alert_parent);
        speedLimitAlertLayout.setOnClickListener(this);
        timeZoneLayout = findViewById(R.id.dvr_time_zone_parent);
        timeZoneLayout.setOnClickListener(this);
        timeSyncLayout = findViewById(R.id.dvr_time_syn_parent);
        timeSyncLayout.setOnClickListener(this);
        pointAddDeleteLayout = findViewById(R.id.dvr_point_add_delete_parent);
        pointAddDeleteLayout.setOnClickListener(this);
        videoHzLayout = findViewById(R.id.dvr_video_Hz);
        videoHzLayout.setOnClickListener(this);
        layoutImeiIccid = findViewById(R.id.rlQRCodeParent);
        layoutImeiIccid.setOnClickListener(this);
        // Hidden until parseMenuInfo finds a usable IMEI and ICCID.
        layoutImeiIccid.setVisibility(View.GONE);
        cloudDogLayout = findViewById(R.id.dvr_dog_parent);
        cloudDogLayout.setOnClickListener(this);
        cloudDogLayout.setVisibility(View.GONE);
        cloudDogText = findViewById(R.id.tv_cloud_dog);

        speechRecognitionLayout = findViewById(R.id.dvr_speech_recognition_parent);
        speechRecognitionLayout.setOnClickListener(this);
        speechRecognitionLayout.setVisibility(View.GONE);
        speechRecognitionText = findViewById(R.id.tv_speech_recognition);

        tvFlicker = findViewById(R.id.tv_video_Hz);
        soundSetLayout = findViewById(R.id.dvr_sound_set_parent);
        findViewById(R.id.app_agreement).setOnClickListener(this);
        videoSosLayout = findViewById(R.id.dvr_video_sos);
        videoSosLayout.setOnClickListener(this);

        resolutionText = findViewById(R.id.video_resolution_tv);
        wifiSsid = PrefsUtils.getString(this, "wifi_ssid","");
        // Fetched from the application context. A WifiManager taken from an activity context can
        // keep that activity alive on older Android versions.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        findViewById(R.id.app_version_parent).setOnClickListener(this);
        ((TextView)findViewById(R.id.app_version_tv2)).setText(AppUtils.getVersionName(this));
        // Without MENU_INFO nothing is parsed, and the dialog fields stay null.
        firmwareInfo = getIntent().getStringExtra(Constants.CacheKeys.MENU_INFO);
        if (!TextUtils.isEmpty(firmwareInfo)) {
            fetchFirmwareVersion(firmwareInfo);
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_device_settings);
        // Registration happens in initLayout, so this screen receives EventBus posts from the
        // moment its layout is set.
        EventBus.getDefault().register(this);
    }

    /**
     * Asks for device info 500 ms later on the main thread, posted through tvTitle, which
     * initViews has bound by then. The null callback means the reply is not used here.
     */
    @Override
    protected void initData() {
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
        // stream events are ignored. "status=0" counts as a successful format and posts
        // MSG_UDP_FORMAT_OK, and any other status posts MSG_UDP_FORMAT_FAIL.
        if (!TextUtils.isEmpty(jsonResult) && jsonResult.contains("sd_format")) {
            // Posting through uiHandler moves the dismissal and the toast onto the main thread,
            // whichever thread calls this.
            if (jsonResult.contains("status=0")) {
                Log.i("DvrSettingActivity", "onStreamStatus: 格式化SD成功");
                uiHandler.sendEmptyMessage(MSG_UDP_FORMAT_OK);
            } else {
                uiHandler.sendEmptyMessage(MSG_UDP_FORMAT_FAIL);
            }
        }
    }

    /**
     * Built once, with the carInfo known at that moment, so later MirrorFlip reads do not reach an
     * existing dialog. The chosen code is sent with modifyCarInfo. The label changes only on an OK
     * reply, and only for the four codes that parseMenuInfo labels.
     */
    private void showFlipDialog() {
        if (flipDialog == null) {
            flipDialog = new DvrSettingDialog(this, carInfo, DvrSettingDialog.DIALOG_TYPE_MIRROR, new DvrSettingDialog.OnMirrorChangeListener() {
                @Override
                public void onMirrorChange(String type) {
                    HttpClient.getInstance().modifyCarInfo(DvrSettingActivity.this, type, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.rem_modify_car_info_fail), Toast.LENGTH_LONG);
                        }

                        @Override
                        public void onResponse(String response) {
                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.rem_modify_car_info_success), Toast.LENGTH_LONG);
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
                                ToastUtils.showToast(DvrSettingActivity.this, getString(R.string.rem_modify_car_info_fail), Toast.LENGTH_LONG);
                            }
                        }
                    });
                    // Dismissed right after the request is sent, without waiting for the reply.
                    flipDialog.dismiss();
                }
            });
        }
        if (!flipDialog.isShowing()) {
            flipDialog.show();
        }
    }

    // Uses the given info directly when it already holds the firmware version, otherwise asks the device for it
    private void fetchFirmwareVersion(String firmwareInfo) {
        // This check ignores case, unlike the split in parseDeviceSettings. When the text has no
        // version, the reply is appended to it, so parseDeviceSettings sees the menu values and
        // the version together. A failed request only logs, which leaves the screen unparsed and
        // its dialogs unbuilt.
        if (firmwareInfo.toUpperCase().contains("FWVERSION=")) {
            parseDeviceSettings(firmwareInfo);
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
                        parseDeviceSettings(extraInfo);
                    }
                }
            });
        }
    }

    /**
     * Asks for a new Wi-Fi password and sends it with setWifi; the ssid argument is only logged.
     * On OK, the new password is stored under "wifi_pwd", "reset_wifi" is set to "ok", and
     * reconnectWifi is requested with no callback.
     */
    private void showWifiPasswordDialog() {
        new DvrSettingDialog(this, "123456", true, new DvrSettingDialog.OnPasswordListener() {
            @Override
            public void onPasswordSet(String ssid, String password) {
                Log.i("DvrSettingActivity", "onSelectClick: ssid---" + ssid);
                // cancelTag drops requests tagged "heartbeat". heartbeatEnabled stays false until
                // onAfter, which this callback library runs after either outcome.
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setWifi(DvrSettingActivity.this, password, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.i("DvrSettingActivity", "onError: setting wifi exception---" + e.getMessage());
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: setting wifi---" + response);
                        // A reply counts as success only when it contains
                        // CameraClient.RESPONSE_OK. An error and any other reply both post
                        // MSG_SETTING_FAILED.
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_RESET_WIFI_OK);
                            PrefsUtils.putString(DvrSettingActivity.this,"wifi_pwd", password);
                            SpUtils.putString(DvrSettingActivity.this,"reset_wifi","ok");
                            HttpClient.getInstance().reconnectWifi(DvrSettingActivity.this, null);
                        } else {
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        }

                    }
                });
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    /**
     * Sends the tag of resolutionButton, so the user must have picked a button in rearCamDialog
     * first. This is the second half of that dialog's confirm, and its onAfter resumes the
     * heartbeat the confirm paused. On OK, the tag becomes productName and the button text becomes
     * the label.
     */
    private void requestResolution() {
        HttpClient.getInstance().setResolution(this, (String) resolutionButton.getTag(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("DvrSettingActivity", "onResponse: 分辨率错误---" + e.getMessage());
                uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                DvrApp.heartbeatEnabled = true;
            }

            @Override
            public void onResponse(String response) {
                Log.i("DvrSettingActivity", "onResponse: 分辨率---" + response);
                if (response.contains(CameraClient.RESPONSE_OK)) {
                    uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                    productName = (String) resolutionButton.getTag();
                    resolutionText.setText(""+resolutionButton.getText());
                } else {
                    uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                }
            }
        });
    }

    /**
     * Same setWifi flow and prefs writes as showWifiPasswordDialog. The only difference is that
     * the dialog is built without the preset string argument.
     */
    private void resetWifi() {
        new DvrSettingDialog(this, new DvrSettingDialog.OnPasswordListener() {
            @Override
            public void onPasswordSet(String ssid, String password) {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setWifi(DvrSettingActivity.this, password, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Log.i("DvrSettingActivity", "onError: setting wifi exception---" + e.getMessage());
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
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
                            uiHandler.sendEmptyMessage(MSG_RESET_WIFI_OK);
                            PrefsUtils.putString(DvrSettingActivity.this,"wifi_pwd", password);
                            SpUtils.putString(DvrSettingActivity.this,"reset_wifi","ok");
                            HttpClient.getInstance().reconnectWifi(DvrSettingActivity.this, null);
                        } else {
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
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
        // Reads the text after "Camera.Preview.MJPEG.status.record=" up to the line separator,
        // which on Android is "\n". Only replies containing RESPONSE_OK are examined, and an error
        // only logs.
        HttpClient.getInstance().getRecordStatus(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i("DvrSettingActivity", "onError: 检测录像状态---" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                if (response.contains(CameraClient.RESPONSE_OK)) {
                    String status = "";
                    String[] split = response.split("Camera.Preview.MJPEG.status.record=");
                    if(split.length>1){
                        String[] split2 = split[1].split(System.getProperty("line.separator"));
                        if(split2.length>0){
                            status = split2[0];
                        }
                    }
                    // Any status without "Standby", including the empty status when the key is
                    // missing, sends stopRecording with no callback.
                    if (!status.contains("Standby")) {
                        HttpClient.getInstance().stopRecording(DvrSettingActivity.this, null);
                    }
                }
            }
        });
    }

    /**
     * Shared cancel for the two confirm dialogs built with this activity as listener. Both are
     * dismissed because the call does not say which one was open.
     */
    @Override
    public void onCancel() {
        if (formatSdDialog != null) {
            formatSdDialog.dismiss();
        }
        if (resetDefaultDialog != null) {
            resetDefaultDialog.dismiss();
        }
    }
    /**
     * Opens a tapped row's dialog once recording is stopped. Most dialogs are built by
     * parseMenuInfo, so the null checks make taps do nothing before a parse. The flip, cloud dog,
     * speech and Wi-Fi password dialogs are built here on demand instead. The isShowing checks
     * keep a dialog from being shown twice.
     */
    private void onSettingClick(String mCurrentCameraMode, int id) {
        switch (id) {
            // pendingAction is written only after show(), and only when the dialog was not already
            // open, so a tap on an open dialog leaves the previous action in place.
            case R.id.dvr_return_default_parent:
                if (resetDefaultDialog != null && !resetDefaultDialog.isShowing()) {
                    resetDefaultDialog.setMessageTitle(getString(R.string.xhf_return_default_dialog));
                    resetDefaultDialog.show();
                    pendingAction = 2;
                }
                break;
            case R.id.dvr_gesture_photo_parent:
                if (gesturePhotoDialog != null && !gesturePhotoDialog.isShowing()) {
                    gesturePhotoDialog.show();
                }
                break;
            case R.id.fr_tv_left: // Back button
                finish();
                break;
            case R.id.dvr_format_sdcard_parent:
                // Idlemode blocks formatting with a toast. Any other mode opens the confirm
                // dialog, and so does null when no mode was ever read, since
                // "Idlemode".equals(null) is false.
                if ("Idlemode".equals(mCurrentCameraMode)) {
                    ToastUtils.show(this,
                            getResources().getString(R.string.exit_dvr_file_playback), Toast.LENGTH_LONG);
                } else {
                    if (null != formatSdDialog && !formatSdDialog.isShowing()) {
                        formatSdDialog.setMessageTitle(getString(R.string.dvr_format_sd_really));
                        formatSdDialog.show();
                        pendingAction = 0;
                    }
                }
                break;
            case R.id.dvr_photo_size_parent:
                if (imageSizeDialog != null && !imageSizeDialog.isShowing()) {
                    imageSizeDialog.show();
                }
                break;
            case R.id.dvr_video_ratio_parent:
                if (rearCamDialog != null && !rearCamDialog.isShowing()) {
                    rearCamDialog.show();
                }
                break;
            case R.id.dvr_video_record_time_parent:
                if (videoLengthDialog != null && !videoLengthDialog.isShowing()) {
                    videoLengthDialog.show();
                }
                break;
            case R.id.dvr_sound_record_parent:
                if (soundRecordDialog != null && !soundRecordDialog.isShowing()) {
                    soundRecordDialog.show();
                }
                break;
            // The flip dialog comes from showFlipDialog, which builds it on first use rather than
            // in parseMenuInfo.
            case R.id.dvrMirrorFlip:
                showFlipDialog();
                break;
            case R.id.dvr_shutter_release_parent:
                if (shutterDialog != null && !shutterDialog.isShowing()) {
                    shutterDialog.show();
                }
                break;
            case R.id.dvr_set_park_guard_parent:
                if (parkGuardDialog != null && !parkGuardDialog.isShowing()) {
                    parkGuardDialog.show();
                }
                break;
            case R.id.dvr_set_collide_parent:
                if (collideDialog != null && !collideDialog.isShowing()) {
                    collideDialog.show();
                }
                break;
            case R.id.dvr_time_zone_parent:
                Log.i(TAG, "onResponse: 设定时区");
                if (timeZoneDialog != null && !timeZoneDialog.isShowing()) {
                    timeZoneDialog.show();
                }
                break;
            case R.id.dvr_time_syn_parent:
                Log.i(TAG, "onResponse: 卫星时间同步");
                if (timeSyncDialog != null && !timeSyncDialog.isShowing()) {
                    timeSyncDialog.show();
                }
                break;
            case R.id.dvr_time_stamp_parent:
                if (timeStampDialog != null && !timeStampDialog.isShowing()) {
                    timeStampDialog.show();
                }
                break;
            case R.id.dvr_video_Hz:
                if (flickerDialog != null && !flickerDialog.isShowing()) {
                    flickerDialog.show();
                }
                break;
            case R.id.dvr_warn_sound_parent:
                if (warnSoundDialog != null && !warnSoundDialog.isShowing()) {
                    warnSoundDialog.show();
                }
                break;
            case R.id.dvr_speed_unit_parent:
                Log.i(TAG, "onResponse: 速度单位");
                if (speedUnitDialog != null && !speedUnitDialog.isShowing()) {
                    speedUnitDialog.show();
                }
                break;
            case R.id.dvr_speed_camera_alert_parent:
                Log.i(TAG, "onResponse: 测速照相提醒");
                if (speedCamAlertDialog != null && !speedCamAlertDialog.isShowing()) {
                    speedCamAlertDialog.show();
                }
                break;
            case R.id.dvr_point_add_delete_parent:
                Log.i(TAG, "onResponse: 增删测速点");
                if (pointAddDeleteDialog != null && !pointAddDeleteDialog.isShowing()) {
                    pointAddDeleteDialog.show();
                }
                break;
            case R.id.dvr_speed_limit_alert_parent:
                Log.i(TAG, "onResponse: 自定测速提示");
                Log.i(TAG, "onResponse:测速等级---" + speedLevel);
                if (speedLimitAlertDialog != null && !speedLimitAlertDialog.isShowing()) {
                    speedLimitAlertDialog.show();
                }
                break;
            case R.id.dvr_time_lapse_parent:
                if (timeLapseDialog != null && !timeLapseDialog.isShowing()) {
                    timeLapseDialog.show();
                }
                break;
            case R.id.dvr_time_lapse_power_off_parent:
                if (timeLapsePowerOffDialog != null && !timeLapsePowerOffDialog.isShowing()) {
                    timeLapsePowerOffDialog.show();
                }
                break;
            case R.id.app_version_parent:
                Log.i(TAG, "onResponse: 点击APP版本");
                new VersionChecker(this).checkVersion(false);
                break;
            case R.id.dvr_sound_set_parent:
                if (soundSetDialog != null && !soundSetDialog.isShowing()) {
                    soundSetDialog.show();
                }
                break;
            case R.id.dvr_video_sos:
                if (videoSosDialog != null && !videoSosDialog.isShowing()){
                    videoSosDialog.show();
                }
                break;
            case R.id.dvr_dog_parent:
                // Built on first use with the dogLevel of that moment, and it reuses the
                // sound-record dialog type for its two-choice list. Its confirm dismisses first,
                // then sends setDogLevel, and DogLevelCallback sets the label on an OK reply.
                if (dogDialog == null) {
                    dogDialog = new DvrSettingDialog(DvrSettingActivity.this, dogLevel, DvrSettingDialog.DIALOG_TYPE_SOUND_RECORD, new DvrSettingDialog.OnIntSelectedListener() {
                        @Override
                        public void onIntSelected(int level) {
                            dogLevel = level;
                        }
                    });
                    dogDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            dogDialog.dismiss();
                            HttpClient.getInstance().setDogLevel(DvrSettingActivity.this, dogLevel, new DogLevelCallback(DvrSettingActivity.this));
                        }
                    });
                }
                if (!dogDialog.isShowing()) {
                    dogDialog.show();
                }
                break;
            case R.id.dvr_speech_recognition_parent:
                // Same pattern as the cloud dog row, with speechLevel, setSpeechRecognition and
                // SpeechRecognitionCallback.
                if (speechRecognitionDialog == null) {
                    speechRecognitionDialog = new DvrSettingDialog(DvrSettingActivity.this, speechLevel, DvrSettingDialog.DIALOG_TYPE_SOUND_RECORD, new DvrSettingDialog.OnIntSelectedListener() {
                        @Override
                        public void onIntSelected(int level) {
                            speechLevel = level;
                        }
                    });
                    speechRecognitionDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            speechRecognitionDialog.dismiss();
                            HttpClient.getInstance().setSpeechRecognition(DvrSettingActivity.this, speechLevel, new SpeechRecognitionCallback(DvrSettingActivity.this));
                        }
                    });
                }
                if (!speechRecognitionDialog.isShowing()) {
                    speechRecognitionDialog.show();
                }
                break;
            case R.id.dvr_reset_wifi_password_parent:
                Log.i(TAG, "onClick: reset wifi passcode");
                // A new password dialog is built on every tap; nothing is cached.
                showWifiPasswordDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Shared confirm for the dialogs built with this activity as listener. Each branch closes the
     * confirm, shows progressDialog if it is not already showing, arms a delayed
     * MSG_DISMISS_PROGRESS, pauses the heartbeat and sends exactly one request.
     */
    @Override
    public void onConfirm() {
        if (pendingAction == 0) {
            Log.i(TAG, "onYesClick: OK按钮");
            if (null != formatSdDialog) {
                formatSdDialog.dismiss();
            }
            Log.i(TAG, "onYesClick: 1163");
            // The wait dialog is only shown if it is not already showing, but the fallback is
            // armed on every confirm.
            if (null != progressDialog && !progressDialog.isShowing()) {
                progressDialog.show();
                Log.i(TAG, "onYesClick: 1166");
            }
            // Fallback: MSG_DISMISS_PROGRESS fires after 60 s if neither callback removes it first,
            // so the progress dialog still ends when the device never answers.
            uiHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESS, 60000);
            OkHttpUtils.getInstance().cancelTag("heartbeat");
            DvrApp.heartbeatEnabled = false;
            HttpClient.getInstance().formatSdCard(DvrSettingActivity.this, new StringCallback() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // onAfter runs after either outcome, so the heartbeat resumes whether or not
                    // the format succeeded.
                    DvrApp.heartbeatEnabled = true;
                    Log.i(TAG, "onAfter: 1205");
                }

                @Override
                public void onError(Call call, Exception e) {
                    Log.i(TAG, "onError: mSdFormat---" + e.getMessage());
                    // Clears the pending timeout so MSG_DISMISS_PROGRESS does not fire later on a
                    // closed dialog.
                    uiHandler.removeMessages(MSG_DISMISS_PROGRESS);
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.d(response + "--------this is FormatSdcard");
                    Log.i(TAG, "onResponse: mSdFormat---" + response);
                    // An OK reply toasts, cancels the fallback and closes the wait dialog. Any
                    // other non-empty reply only toasts failure, and the dialog stays open until
                    // the fallback or a UDP result closes it.
                    if (response.contains(CameraClient.RESPONSE_OK)) {
                        ToastUtils.show(DvrSettingActivity.this,
                                getResources().getString(R.string.dvr_format_sdcard_ok), Toast.LENGTH_LONG);
                        uiHandler.removeMessages(MSG_DISMISS_PROGRESS);
                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        // An empty reply shows no toast at all.
                        if (!TextUtils.isEmpty(response)) {
                            ToastUtils.show(DvrSettingActivity.this,
                                    getResources().getString(R.string.dvr_format_sdcard_fail), Toast.LENGTH_LONG);
                        }
                    }

                }
            });
        } else if (pendingAction == 2) {
            if (null != resetDefaultDialog) {
                resetDefaultDialog.dismiss();
            }
            if (null != progressDialog && !progressDialog.isShowing()) {
                // The wait dialog's title switches to the reset text before it is shown.
                progressDialog.updateMessageTitle(getString(R.string.xhf_init));
                progressDialog.show();

            }
            uiHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESS, 60000);
            OkHttpUtils.getInstance().cancelTag("heartbeat");
            DvrApp.heartbeatEnabled = false;
            HttpClient.getInstance().resetDefault(DvrSettingActivity.this, new StringCallback() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    DvrApp.heartbeatEnabled = true;
                }

                @Override
                public void onError(Call call, Exception e) {
                    uiHandler.removeMessages(MSG_DISMISS_PROGRESS);
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.d(response + "--------this is FormatSdcard");
                    Log.i(TAG, "onResponse: return default---" + response);
                    // Only an OK reply ends early. Any other reply does nothing, so the dialog
                    // waits for the 60 s fallback.
                    if (response.contains(CameraClient.RESPONSE_OK)) {
                        if (null != progressDialog) {
                            // The title changes to the finished text before the immediate dismiss
                            // message is handled.
                            progressDialog.updateMessageTitle(getString(R.string.xhf_already_down));
                        }
                        uiHandler.removeMessages(MSG_DISMISS_PROGRESS);
                        if (null != progressDialog && progressDialog.isShowing()) {
                            // Success sends MSG_DISMISS_PROGRESS at once, in place of the timeout
                            // just removed, so success and timeout finish the same way.
                            uiHandler.sendEmptyMessage(MSG_DISMISS_PROGRESS);

                        }
                    }
                }
            });
        } else if (pendingAction == 1) {
            // Device update reuses formatSdDialog as its confirm and the shared wait dialog for
            // progress.
            if (null != formatSdDialog) {
                formatSdDialog.dismiss();
            }
            if (null != progressDialog && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            // A device update gets 150 s (2.5 min) before the fallback MSG_DISMISS_PROGRESS, longer
            // than the 60 s used for format and reset.
            uiHandler.sendEmptyMessageDelayed(MSG_DISMISS_PROGRESS, 150000);
            OkHttpUtils.getInstance().cancelTag("heartbeat");
            DvrApp.heartbeatEnabled = false;
            HttpClient.getInstance().startDeviceUpdate(DvrSettingActivity.this, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    uiHandler.removeMessages(MSG_DISMISS_PROGRESS);
                    // Failure cancels the timeout and posts MSG_HIDE_PROGRESS in its place.
                    uiHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
                    // This callback has no onAfter, so each failure path resumes the heartbeat
                    // itself, while a successful start leaves it paused.
                    DvrApp.heartbeatEnabled = true;
                    updateStarted = false;
                }

                @Override
                public void onResponse(String response) {
                    if (response.contains(CameraClient.RESPONSE_OK)) {
                        // On success the 150 s timeout is not removed, so MSG_DISMISS_PROGRESS
                        // still fires later unless other code removes it.
                        updateStarted = true;
                        hintView.setVisibility(View.GONE);
                    } else {
                        uiHandler.removeMessages(MSG_DISMISS_PROGRESS);
                        uiHandler.sendEmptyMessage(MSG_HIDE_PROGRESS);
                        DvrApp.heartbeatEnabled = true;
                        updateStarted = false;
                    }
                }
            });
        }
    }


    // to parse return info
    protected void parseMenuInfo(String retInfo) {

        // Every block splits retInfo on "Key=" and reads the second piece up to its first newline.
        // Only the first occurrence of a key counts, and an absent key leaves the field and label
        // as they were. split takes a regular expression, so each '.' in a key matches any
        // character. At the end, every dialog is rebuilt from the levels just read.
        String[] paragraphs = retInfo.split("Camera.Menu.GSensor=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];

            // Checked in the order OFF, LEVEL4, LEVEL2, LEVEL0. LEVEL4 maps to index 1 with the
            // high label, and LEVEL0 to index 3 with the low label.
            if (status.contains("OFF")) {
                protectLevel = 0;
                gSensorText.setText(R.string.xhf_off);
            } else if (status.contains("LEVEL4")) {
                protectLevel = 1;
                gSensorText.setText(R.string.dvr_set_high);
            } else if (status.contains("LEVEL2")) {
                protectLevel = 2;
                gSensorText.setText(R.string.dvr_set_middle);
            } else if (status.contains("LEVEL0")) {
                protectLevel = 3;
                gSensorText.setText(R.string.dvr_set_low);
            }
        }

        paragraphs = retInfo.split("ParkingGuard=");
        LogUtils.d("------park_guard_level====>Size:" + paragraphs.length);
        // The key found is stored in CameraClient.parkingMenuKey. When neither key is present, it
        // is still set to "ParkingMonitor".
        if (paragraphs.length > 1) {
            CameraClient.parkingMenuKey = "ParkingGuard";
        } else {
            paragraphs = retInfo.split("ParkingMonitor=");
            CameraClient.parkingMenuKey = "ParkingMonitor";
        }
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];

            // OFF or DISABLE gives 0, and ON or ENABLE gives 1; these are tested first. The
            // sensitivity names map in reverse: LOW 4, MIDDLE 3, HIGH 2, with exact LEVEL0, LEVEL2
            // and LEVEL4 accepted as alternatives.
            if (status.contains("OFF") || status.contains("DISABLE")) {
                parkGuardLevel = 0;
                parkGuardText.setText(R.string.xhf_off);
            } else if (status.contains("ON") || status.contains("ENABLE")) {
                parkGuardLevel = 1;
                parkGuardText.setText(R.string.xhf_on);
            } else if (status.contains("LOW") || "LEVEL0".equals(status)) {
                parkGuardLevel = 4;
                parkGuardText.setText(R.string.dvr_set_low);
            } else if (status.contains("MIDDLE") || "LEVEL2".equals(status)) {
                parkGuardLevel = 3;
                parkGuardText.setText(R.string.dvr_set_middle);
            } else if (status.contains("HIGH") || "LEVEL4".equals(status)) {
                parkGuardLevel = 2;
                parkGuardText.setText(R.string.dvr_set_high);
            }
        }

        LogUtils.d(parkGuardLevel + "----" + protectLevel + "----" + spareLevel);

        // Gesture photo, warn sound, sound record and snap sound share one pattern: ON gives 1,
        // OFF gives 0, and anything else changes nothing. "OFF" does not contain "ON", so testing
        // ON first cannot misread an OFF value.
        paragraphs = retInfo.split("GesturePhoto=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {
                gesturePhotoLevel = 1;
                gesturePhotoText.setText(R.string.xhf_on);
            } else if (status.contains("OFF")) {
                gesturePhotoLevel = 0;
                gesturePhotoText.setText(R.string.xhf_off);
            }

        }

        paragraphs = retInfo.split("WarnSound=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {
                warnSoundLevel = 1;
                tvWarnSound.setText(R.string.xhf_on);
            } else if (status.contains("OFF")) {
                warnSoundLevel = 0;
                tvWarnSound.setText(R.string.xhf_off);
            }
        }

        // Photo size sets only the index, no label: 2MP gives 5, 3MP gives 4, 5MP gives 3. Other
        // values keep the previous index.
        paragraphs = retInfo.split("ImageRes=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("2MP")) {
                imageSizeLevel = 5;
            } else if (status.contains("3MP")) {
                imageSizeLevel = 4;
            } else if (status.contains("5MP")) {
                imageSizeLevel = 3;
            }
        }

        paragraphs = retInfo.split("SoundRecord=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {
                soundRecordLevel = 1;
                soundRecordText.setText(R.string.xhf_on);
            } else if (status.contains("OFF")) {
                soundRecordLevel = 0;
                soundRecordText.setText(R.string.xhf_off);
            }

        }

        // No camera value maps to index 4; 5MIN maps to 5, which matches the confirm labels.
        paragraphs = retInfo.split("VideoClipTime=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("30SEC")) {
                videoLengthLevel = 0;
                tvVideoClipTime.setText(R.string.xhf_30sec);
            } else if (status.contains("1MIN")) {
                videoLengthLevel = 1;
                tvVideoClipTime.setText(R.string.xhf_1min);
            } else if (status.contains("2MIN")) {
                videoLengthLevel = 2;
                tvVideoClipTime.setText(R.string.xhf_2min);
            } else if (status.contains("3MIN")) {
                videoLengthLevel = 3;
                tvVideoClipTime.setText(R.string.xhf_3min);
            } else if (status.contains("5MIN")) {
                videoLengthLevel = 5;
                tvVideoClipTime.setText(R.string.xhf_5min);
            }
        }

        paragraphs = retInfo.split("SnapSound=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {
                shutterLevel = 1;
                shutterReleaseText.setText(R.string.xhf_on);
            } else if (status.contains("OFF")) {
                shutterLevel = 0;
                shutterReleaseText.setText(R.string.xhf_off);
            }
        }

        // Compared as the whole upper-cased value, so "DATELOGO" is not taken for "DATE". An
        // unknown value falls back to OFF with index 0.
        paragraphs = retInfo.split("Camera.Menu.RecStamp=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.toUpperCase().equals("DATE")) {
                timeStampLevel = 1;
                timeStampText.setText(R.string.xhf_data);
            } else if (status.toUpperCase().equals("OFF")) {
                timeStampLevel = 0;
                timeStampText.setText(R.string.xhf_off);
            } else if (status.toUpperCase().equals("DATELOGO")) {
                timeStampLevel = 2;
                timeStampText.setText(R.string.xhf_data_type);
            } else if (status.toUpperCase().equals("ON")) {
                timeStampLevel = 3;
                timeStampText.setText(R.string.xhf_on);
            } else if (status.toUpperCase().equals("DATELOGOSPEED")) {
                timeStampLevel = 4;
                timeStampText.setText(R.string.xhf_data_type_speed);
            } else if (status.toUpperCase().equals("LOGO")) {
                timeStampLevel = 5;
                timeStampText.setText(R.string.xhf_type);
            } else {
                timeStampLevel = 0;
                timeStampText.setText(R.string.xhf_off);
            }

            Log.i("DvrSettingActivity", "getMenuInfo2: time_stamp_level---" + timeStampLevel);

            // Nested inside the RecStamp block, so it runs only when that key exists. If character
            // 7 of the text after the first '$' (up to any later '$') is '2', fwVersionFlag
            // becomes 2. This is the same flag position that parseDeviceSettings reads as the
            // time-stamp mode.
            paragraphs = retInfo.split("FWversion=");
            if (paragraphs.length < 2) {
                paragraphs = retInfo.split("FWVersion=");
            }
            if (paragraphs.length >= 2) {
                String[] paragraphsL = paragraphs[1].split("\\$");
                // The flag part must have at least eight characters, so that substring(7, 8) has a
                // character to take.
                if (paragraphsL.length >= 2 && paragraphsL[1] != null && paragraphsL[1].length() >= 8) {
                    Log.e("DvrSettingActivity", "fwVersion====>" + paragraphsL[0] + "-------------" + paragraphsL[1]);
                    Log.e("DvrSettingActivity", "fwVersion_length====>" + paragraphsL.length);
                    String MDVR_status = paragraphsL[1].substring(7, 8);
                    if ("2".equals(MDVR_status)) {
                        fwVersionFlag = 2;
                    }
                }

            }
        }


        paragraphs = retInfo.split("Camera.Menu.Timelapse=");
        if (paragraphs.length > 1) {
            String timelapseValue = paragraphs[1].split("\n")[0];
            Log.i("DvrSettingActivity", "getMenuInfo2: tmpp = " + timelapseValue);
            // timelapseDefault comes from parseDeviceSettings, which therefore has to run first.
            // When it is "4", 1 fps maps to index 4 and shows ON; otherwise 1 fps maps to index 0
            // with the 1 fps label. 2fps, 5fps and OFF map the same way in both cases.
            if (timelapseDefault.equals("4")) {
                if (timelapseValue.equals("1fps/s") || timelapseValue.contains("1fps")) {
                    timelapseLevel = 4;
                    timeLapseStatusText.setText(R.string.xhf_on);
                } else if (timelapseValue.equals("2fps/s") || timelapseValue.contains("2fps")) {
                    timelapseLevel = 1;
                    timeLapseStatusText.setText(R.string.xhf_2fps_1s);
                } else if (timelapseValue.equals("5fps/s") || timelapseValue.contains("5fps")) {
                    timelapseLevel = 2;
                    timeLapseStatusText.setText(R.string.xhf_5fps_1s);
                } else if (timelapseValue.toUpperCase().equals("OFF")) {
                    timelapseLevel = 3;
                    timeLapseStatusText.setText(R.string.xhf_off);
                }
            } else {
                if (timelapseValue.equals("1fps/s") || timelapseValue.contains("1fps")) {
                    timelapseLevel = 0;
                    timeLapseStatusText.setText(R.string.xhf_1fps_1s);
                } else if (timelapseValue.equals("2fps/s") || timelapseValue.contains("2fps")) {
                    timelapseLevel = 1;
                    timeLapseStatusText.setText(R.string.xhf_2fps_1s);
                } else if (timelapseValue.equals("5fps/s") || timelapseValue.contains("5fps")) {
                    timelapseLevel = 2;
                    timeLapseStatusText.setText(R.string.xhf_5fps_1s);
                } else if (timelapseValue.toUpperCase().equals("OFF")) {
                    timelapseLevel = 3;
                    timeLapseStatusText.setText(R.string.xhf_off);
                }
            }

        }

        paragraphs = retInfo.split("Camera.Menu.TimelapsePowerOff=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            // Exact matches only. A value such as "6H" changes nothing.
            if (status.equals("OFF")) {
                timelapsePowerOffLevel = 0;
                summaryView.setText(R.string.xhf_off);
            } else if (status.equals("12H")) {
                timelapsePowerOffLevel = 1;
                summaryView.setText(R.string.xhf_time_lapse_12h);
            } else if (status.equals("24H")) {
                timelapsePowerOffLevel = 2;
                summaryView.setText(R.string.xhf_time_lapse_24h);
            } else if (status.equals("8H")) {
                timelapsePowerOffLevel = 3;
                summaryView.setText(R.string.xhf_time_lapse_8h);
            } else if (status.equals("48H")) {
                timelapsePowerOffLevel = 4;
                summaryView.setText(R.string.xhf_time_lapse_48h);
            }
        }

        // The password is kept in wifiPassword and in prefs under "wifi_pwd", the key that the
        // setWifi flows also update.
        paragraphs = retInfo.split("PWD=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            Log.i("DvrSettingActivity", "onResponse: old passcode received");
            wifiPassword = status;

            PrefsUtils.put(DvrSettingActivity.this, "wifi_pwd", wifiPassword);
        }

        // The key "SpeedUint=" is matched as spelled. The unit must be read before SpeedLimitAlert
        // below, whose OFF index depends on it.
        paragraphs = retInfo.split("SpeedUint=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("km/h")) {
                speedUnitLevel = 0;
                speedUnitText.setText(R.string.n3_dog_speed_unit_kmh);
            } else if (status.contains("mph")) {
                speedUnitLevel = 1;
                speedUnitText.setText(R.string.n3_dog_speed_unit_mph);
            }
        }

        // Inverted mapping: ON gives 0 and OFF gives 1.
        paragraphs = retInfo.split("SpeedCamAlert=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {
                speedCamAlertLevel = 0;
                speedCameraAlertText.setText(R.string.xhf_on);
            } else if (status.contains("OFF")) {
                speedCamAlertLevel = 1;
                speedCameraAlertText.setText(R.string.xhf_off);
            }
        }

        paragraphs = retInfo.split("SpeedLimitAlert=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            // OFF gives 0 under km/h or 33 under mph. Steps from 50 to 90 km/h use startsWith, so
            // "150km/h" fails startsWith("50km") and is matched later by contains("150km") as
            // index 11.
            if (status.contains("OFF")) {
                if (speedUnitLevel == 0) {
                    speedLevel = 0;
                } else if (speedUnitLevel == 1) {
                    speedLevel = 33;
                }
                speedLimitAlertText.setText(R.string.xhf_off);
            } else if (status.startsWith("50km")) {
                speedLevel = 1;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_50);
            } else if (status.startsWith("60km")) {
                speedLevel = 2;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_60);
            } else if (status.startsWith("70km")) {
                speedLevel = 3;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_70);
            } else if (status.startsWith("80km")) {
                speedLevel = 4;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_80);
            } else if (status.startsWith("90km")) {
                speedLevel = 5;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_90);
            } else if (status.contains("100km")) {
                speedLevel = 6;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_100);
            } else if (status.contains("110km")) {
                speedLevel = 7;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_110);
            } else if (status.contains("120km")) {
                speedLevel = 8;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_120);
            } else if (status.contains("130km")) {
                speedLevel = 9;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_130);
            } else if (status.contains("140km")) {
                speedLevel = 10;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_140);
            } else if (status.contains("150km")) {
                speedLevel = 11;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_150);
            } else if (status.contains("160km")) {
                speedLevel = 12;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_160);
            } else if (status.contains("170km")) {
                speedLevel = 13;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_170);
            } else if (status.contains("180km")) {
                speedLevel = 14;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_180);
            } else if (status.contains("190km")) {
                speedLevel = 15;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_190);
            } else if (status.contains("200km")) {
                speedLevel = 16;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_200);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_30))) {
                speedLevel = 17;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_30);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_35))) {
                speedLevel = 18;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_35);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_40))) {
                speedLevel = 19;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_40);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_50))) {
                speedLevel = 20;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_50);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_55))) {
                speedLevel = 21;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_55);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_60))) {
                speedLevel = 22;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_60);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_65))) {
                speedLevel = 23;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_65);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_75))) {
                speedLevel = 24;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_75);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_80))) {
                speedLevel = 25;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_80);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_85))) {
                speedLevel = 26;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_85);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_90))) {
                speedLevel = 27;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_90);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_100))) {
                speedLevel = 28;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_100);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_105))) {
                speedLevel = 29;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_105);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_110))) {
                speedLevel = 30;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_110);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_115))) {
                speedLevel = 31;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_115);
            } else if (status.contains(getString(R.string.speed_limit_alert_mph_125))) {
                speedLevel = 32;
                speedLimitAlertText.setText(R.string.speed_limit_alert_mph_125);
            }
        }

        paragraphs = retInfo.split("TimeZone=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            // Longer codes come first: "GMTD12" also contains "GMTD1", so GMTD12, GMTD11 and
            // GMTD10 must be tested before GMTD1. East offsets always use two digits (GMTA01), so
            // they need no such order.
            if (status.contains("GMTD12")) {
                timeZoneLevel = 0;
                timeZoneText.setText(R.string.glm_12_sub);
            } else if (status.contains("GMTD11")) {
                timeZoneLevel = 1;
                timeZoneText.setText(R.string.glm_11_sub);
            } else if (status.contains("GMTD10")) {
                timeZoneLevel = 2;
                timeZoneText.setText(R.string.glm_10_sub);
            } else if (status.contains("GMTD9")) {
                timeZoneLevel = 3;
                timeZoneText.setText(R.string.glm_09_sub);
            } else if (status.contains("GMTD8")) {
                timeZoneLevel = 4;
                timeZoneText.setText(R.string.glm_08_sub);
            } else if (status.contains("GMTD7")) {
                timeZoneLevel = 5;
                timeZoneText.setText(R.string.glm_07_sub);
            } else if (status.contains("GMTD6")) {
                timeZoneLevel = 6;
                timeZoneText.setText(R.string.glm_06_sub);
            } else if (status.contains("GMTD5")) {
                timeZoneLevel = 7;
                timeZoneText.setText(R.string.glm_05_sub);
            } else if (status.contains("GMTD4")) {
                timeZoneLevel = 8;
                timeZoneText.setText(R.string.glm_04_sub);
            } else if (status.contains("GMTD3")) {
                timeZoneLevel = 9;
                timeZoneText.setText(R.string.glm_03_sub);
            } else if (status.contains("GMTD2")) {
                timeZoneLevel = 10;
                timeZoneText.setText(R.string.glm_02_sub);
            } else if (status.contains("GMTD1")) {
                timeZoneLevel = 11;
                timeZoneText.setText(R.string.glm_01_sub);
            } else if (status.contains("GMT00")) {
                timeZoneLevel = 12;
                timeZoneText.setText(R.string.glm_00_sub);
            } else if (status.contains("GMTA01")) {
                timeZoneLevel = 13;
                timeZoneText.setText(R.string.glm_01_add);
            } else if (status.contains("GMTA02")) {
                timeZoneLevel = 14;
                timeZoneText.setText(R.string.glm_02_add);
            } else if (status.contains("GMTA03")) {
                timeZoneLevel = 15;
                timeZoneText.setText(R.string.glm_03_add);
            } else if (status.contains("GMTA04")) {
                timeZoneLevel = 16;
                timeZoneText.setText(R.string.glm_04_add);
            } else if (status.contains("GMTA05")) {
                timeZoneLevel = 17;
                timeZoneText.setText(R.string.glm_05_add);
            } else if (status.contains("GMTA06")) {
                timeZoneLevel = 18;
                timeZoneText.setText(R.string.glm_06_add);
            } else if (status.contains("GMTA07")) {
                timeZoneLevel = 19;
                timeZoneText.setText(R.string.glm_07_add);
            } else if (status.contains("GMTA08")) {
                timeZoneLevel = 20;
                timeZoneText.setText(R.string.glm_08_add);
            } else if (status.contains("GMTA09")) {
                timeZoneLevel = 21;
                timeZoneText.setText(R.string.glm_09_add);
            } else if (status.contains("GMTA10")) {
                timeZoneLevel = 22;
                timeZoneText.setText(R.string.glm_10_add);
            } else if (status.contains("GMTA11")) {
                timeZoneLevel = 23;
                timeZoneText.setText(R.string.glm_11_add);
            } else if (status.contains("GMTA12")) {
                timeZoneLevel = 24;
                timeZoneText.setText(R.string.glm_12_add);
            } else if (status.contains("GMTA13")) {
                timeZoneLevel = 25;
                timeZoneText.setText(R.string.glm_13_add);
            } else if (status.contains("GMTA14")) {
                timeZoneLevel = 26;
                timeZoneText.setText(R.string.glm_14_add);
            }
        }

        // Inverted: ON gives 0 and OFF gives 1.
        paragraphs = retInfo.split("SyncTime=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {
                timeSyncLevel = 0;
                timeSyncText.setText(R.string.xhf_on);
            } else if (status.contains("OFF")) {
                timeSyncLevel = 1;
                timeSyncText.setText(R.string.xhf_off);
            }
        }

        paragraphs = retInfo.split("PosSetting_Add");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {

            } else if (status.contains("OFF")) {

            }
        }

        paragraphs = retInfo.split("PosSetting_DelLast");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {

            } else if (status.contains("OFF")) {

            }
        }

        paragraphs = retInfo.split("PosSetting_DelAll");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {

            } else if (status.contains("OFF")) {

            }
        }

        // The label here is the literal text "50HZ" or "60HZ". After a confirm, the string
        // resources are shown instead.
        paragraphs = retInfo.split("Camera.Menu.Flicker=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.toUpperCase().contains("50HZ")) {
                flickerLevel = 0;
                tvFlicker.setText("50HZ");
            } else if (status.toUpperCase().contains("60HZ")) {
                flickerLevel = 1;
                tvFlicker.setText("60HZ");
            }
        }

        // OFF is tested before ON and maps to 1; ON maps to 0.
        paragraphs = retInfo.split("Camera.Menu.VideoSOS=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.toUpperCase().contains("OFF")) {
                videoSosLevel = 1;
                tvVideoSos.setText(getResources().getString(R.string.xhf_off));
            } else if (status.toUpperCase().contains("ON")) {
                videoSosLevel = 0;
                tvVideoSos.setText(getResources().getString(R.string.xhf_on));
            }
        }

        // The row shows only when the key exists. carInfo keeps the raw code for the flip dialog
        // even when it matches none of the four labels.
        paragraphs = retInfo.split("Camera.Menu.MirrorFlip=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            carInfo = status;
            if ("00".equals(status))
                mirrorFlipText.setText(getResources().getString(R.string.xhf_udlr));
            else if ("01".equals(status))
                mirrorFlipText.setText(getResources().getString(R.string.xhf_lr));
            else if ("10".equals(status))
                mirrorFlipText.setText(getResources().getString(R.string.xhf_ud));
            else if ("11".equals(status))
                mirrorFlipText.setText(getResources().getString(R.string.xhf_default));

            layoutMirrorFlip.setVisibility(View.VISIBLE);
        } else
            layoutMirrorFlip.setVisibility(View.GONE);

        // A value of one or more digits is parsed. An empty value or any other character,
        // including a trailing "\r", falls back to 5, the same value the field starts with. The
        // number is shown as plain text, not through a resource.
        paragraphs = retInfo.split("Camera.Menu.Volume=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];

            Pattern pattern = Pattern.compile("^[0-9]+$");

            if (pattern.matcher(status).matches()) {
                volumeLevel = Integer.parseInt(status);
            } else {
                volumeLevel = 5;
            }
            soundSetText.setText("" + volumeLevel);

        }

        // The static resolutionMap must be non-null before this method runs.
        paragraphs = retInfo.split("Camera.Menu.VideoRes=");
        if (paragraphs.length > 1) {
            // Takes the first key, in the map's own iteration order, found anywhere in the rest of
            // the reply with case ignored. That rest is not cut at the newline, so a key in a
            // later line also counts. No match leaves the label and currentResolution unchanged.
            Iterator<String> iterator = resolutionMap.keySet().iterator();
            String key = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                // Both sides are upper-cased, so a key "1080p" matches "1080P" in the reply.
                if (paragraphs[1].toUpperCase().contains(key.toUpperCase())) {
                    resolutionText.setText(resolutionMap.get(key));
                    currentResolution = key;
                    break;
                }
            }
        }

        // 获得IMEI和ICCID
        paragraphs = retInfo.split("Camera.Menu.IMEI=");
        String[] paragraphs1 = retInfo.split("Camera.Menu.ICCID=");
        // Both keys must be present, and each value must have at least five characters, for the QR
        // row to show.
        if (paragraphs.length > 1 && paragraphs1.length > 1) {
            imeiValue = paragraphs[1].split("\n")[0];
            iccidValue = paragraphs1[1].split("\n")[0];
            if (TextUtils.isEmpty(imeiValue) || imeiValue.length() < 5 || TextUtils.isEmpty(iccidValue) || iccidValue.length() < 5) {
                layoutImeiIccid.setVisibility(View.GONE);
            } else {
                layoutImeiIccid.setVisibility(View.VISIBLE);
            }

        } else
            layoutImeiIccid.setVisibility(View.GONE);

        // Cloud dog and speech recognition: ON gives 1 and OFF gives 0, the same values their
        // callbacks test when choosing a label.
        paragraphs = retInfo.split("Camera.Menu.Edog=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {
                dogLevel = 1;
                cloudDogText.setText(R.string.xhf_on);
            } else if (status.contains("OFF")) {
                dogLevel = 0;
                cloudDogText.setText(R.string.xhf_off);
            }
        }

        paragraphs = retInfo.split("Camera.Menu.SpeechRecognition=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {
                speechLevel = 1;
                speechRecognitionText.setText(R.string.xhf_on);
            } else if (status.contains("OFF")) {
                speechLevel = 0;
                speechRecognitionText.setText(R.string.xhf_off);
            }
        }

        // From here on, every dialog is built anew with the levels just parsed, replacing any from
        // an earlier call. formatSdDialog and resetDefaultDialog pass this activity as listener,
        // which is how their buttons reach onConfirm and onCancel.
        formatSdDialog = new DvrSettingDialog(this, null, getString(R.string.dvr_format_sd_really),
                DvrSettingDialog.DIALOG_TYPE_FINISH, this);

        resetDefaultDialog = new DvrSettingDialog(this, null,
                getString(R.string.xhf_return_default_dialog), DvrSettingDialog.DIALOG_TYPE_FINISH,
                this);

        // Integer.parseInt turns parkGuardDefault into the dialog's default. It is -1 when the
        // flag string had no character 8.
        parkGuardDialog = new DvrSettingDialog(this, parkGuardLevel, DvrSettingDialog.DIALOG_TYPE_PARK_GUARD, Integer.parseInt(parkGuardDefault),
                new DvrSettingDialog.OnIntSelectedListener() {
                    @Override
                    public void onIntSelected(int selectedInt) {
                        parkGuardLevel = selectedInt;
                        LogUtils.d(parkGuardLevel + "----- park_guard_level");
                    }
                });
        // 停车监控监听
        parkGuardDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // make sure the heartbeat is stopped
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                // Unlike most confirms, this one does not clear heartbeatEnabled; it only cancels
                // queued heartbeats. The OK label follows parkGuardLevel in the same 0-4 order
                // used when parsing.
                HttpClient.getInstance().setParkGuard(DvrSettingActivity.this, parkGuardLevel, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // Throughout this class, uiHandler gets MSG_SETTING_SAVED on an OK
                                // reply and MSG_SETTING_FAILED on an error or any other reply.
                                uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                            }

                            @Override
                            public void onResponse(String response) {
                                if (response.contains(CameraClient.RESPONSE_OK)) {
                                    if (parkGuardLevel == 0) {
                                        parkGuardText.setText(R.string.xhf_off);
                                    } else if (parkGuardLevel == 1) {
                                        parkGuardText.setText(R.string.xhf_on);
                                    } else if (parkGuardLevel == 2) {
                                        parkGuardText.setText(R.string.dvr_set_high);
                                    } else if (parkGuardLevel == 3) {
                                        parkGuardText.setText(R.string.dvr_set_middle);
                                    } else if (parkGuardLevel == 4) {
                                        parkGuardText.setText(R.string.dvr_set_low);
                                    }
                                    uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                                } else
                                    uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                            }
                        }
                );

                // The dialog closes as soon as the request is sent. The reply only changes the
                // label and toasts.
                parkGuardDialog.dismiss();

            }
        });

        // 碰撞灵敏度监听
        collideDialog = new DvrSettingDialog(this, protectLevel,
                DvrSettingDialog.DIALOG_TYPE_PROTECT, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                protectLevel = selectedInt;
                LogUtils.d(protectLevel + "-----protect_level ");
                Log.i("DvrSettingActivity", "onRadioListener: protect_level---" + protectLevel);
            }
        });
        // Sends setGSensor with protectLevel. On OK, the label uses the parse's index order: 1
        // high, 2 middle, 3 low, 0 off.
        collideDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // make sure the heartbeat is stopped
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setGSensor(DvrSettingActivity.this, protectLevel,
                        new StringCallback() {
                            @Override
                            public void onAfter() {
                                super.onAfter();
                                DvrApp.heartbeatEnabled = true;
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                            }

                            @Override
                            public void onResponse(String response) {
                                if (response.contains(CameraClient.RESPONSE_OK)) {
                                    if (protectLevel == 1) {
                                        gSensorText.setText(R.string.dvr_set_high);
                                    } else if (protectLevel == 2) {
                                        gSensorText.setText(R.string.dvr_set_middle);
                                    } else if (protectLevel == 3) {
                                        gSensorText.setText(R.string.dvr_set_low);
                                    } else if (protectLevel == 0) {
                                        gSensorText.setText(R.string.xhf_off);
                                    }
                                    uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                                } else
                                    uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                            }
                        });
                collideDialog.dismiss();
            }
        });

        // The resolution picker reports the chosen RadioButton itself, and the button's tag
        // carries the resolution key.
        rearCamDialog = new DvrSettingDialog(this, DvrSettingDialog.DIALOG_TYPE_RATIO, new DvrSettingDialog.OnRatioSelectedListener() {
            @Override
            public void onRatioSelected(RadioButton resolutionButton) {
                DvrSettingActivity.this.resolutionButton = resolutionButton;
            }
        });

        // This confirm always pauses the heartbeat. requestResolution's onAfter and the
        // rear-status onError are the places that resume it.
        rearCamDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // make sure the heartbeat is stopped
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                if (rearCamDialog != null)
                    rearCamDialog.dismiss();
                // stateError is true unless the flag string has '1' at index 19. A tag "2160P"
                // with that flag set asks getRearStatus first, while a "1080P" tag, or a short
                // flag string, goes straight to requestResolution.
                boolean stateError = (DvrSettingActivity.this.rearStatusText == null) ||
                        (DvrSettingActivity.this.rearStatusText.length() < 20) ||
                        !String.valueOf(DvrSettingActivity.this.rearStatusText.charAt(19)).equals("1");

                // resolutionButton must be set by the dialog's selection listener before this
                // confirm runs, since its tag is read here.
                if (DvrSettingActivity.this.resolutionButton.getTag().toString().contains("2160") && !stateError) {
                    HttpClient.getInstance().getRearStatus(DvrSettingActivity.this, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.i("DvrSettingActivity", "onError: 获取后拉状态异常---" + e.getMessage());
                            DvrApp.heartbeatEnabled = true;
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("DvrSettingActivity", "onResponse: 后拉状态---" + response);
                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                // "RearStarus" is matched literally as spelled. When it reports
                                // ON, a toast is shown and no resolution is requested. A non-OK
                                // reply also requests nothing; an error shows the failure toast.
                                if (response.contains("Camera.Menu.RearStarus=ON")) {
                                    ToastUtils.show(DvrSettingActivity.this, getString(R.string.xhf_reception), Toast.LENGTH_LONG);
                                } else {
                                    requestResolution();
                                }
                            }
                        }
                    });
                } else {
                    // Every other resolution, and 2160 without the rear flag, is requested
                    // directly.
                    requestResolution();
                }
            }
        });

        imageSizeDialog = new DvrSettingDialog(this, imageSizeLevel,
                DvrSettingDialog.DIALOG_TYPE_IMAGE_SIZE, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                imageSizeLevel = selectedInt;
                LogUtils.d(imageSizeLevel + "-----image_size_level ");
                Log.i("DvrSettingActivity", "onRadioListener: image_size_level---" + imageSizeLevel);
                if (imageSizeLevel == 5 || imageSizeLevel == 4) {

                } else {

                }
            }
        });
        // 拍照大小
        imageSizeDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // make sure the heartbeat is stopped
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                // Success only toasts; no row label is changed for photo size.
                HttpClient.getInstance().setImageSize(DvrSettingActivity.this, imageSizeLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: image size exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: image response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });

                // This handler also sends setGesturePhoto with the current gesturePhotoLevel,
                // alongside the image size. Each of the two callbacks sets heartbeatEnabled back in
                // its own onAfter.
                HttpClient.getInstance().setGesturePhoto(DvrSettingActivity.this, gesturePhotoLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: gesture photo exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: gesture photo  response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });

                // Closed at once. The two requests each toast their own outcome, so one confirm
                // can show two toasts.
                imageSizeDialog.dismiss();
            }
        });

        soundRecordDialog = new DvrSettingDialog(this, soundRecordLevel,
                DvrSettingDialog.DIALOG_TYPE_SOUND_RECORD, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                soundRecordLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: sound_level---" + soundRecordLevel);
            }
        });
        // 录音监听
        soundRecordDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // make sure the heartbeat is stopped
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setSoundRecord(DvrSettingActivity.this, soundRecordLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: sound record exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: sound record response---" + response);
                        // The label changes only after an OK reply.
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                            if (soundRecordLevel == 0) {
                                soundRecordText.setText(R.string.xhf_off);
                            } else if (soundRecordLevel == 1) {
                                soundRecordText.setText(R.string.xhf_on);
                            }
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                soundRecordDialog.dismiss();
            }
        });

        warnSoundDialog = new DvrSettingDialog(this, warnSoundLevel, DvrSettingDialog.DIALOG_TYPE_WARN_SOUND, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                warnSoundLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: warn_sound_level---" + warnSoundLevel);
                // The label follows the selection at once, before anything is sent. The confirm
                // below only sends the value and toasts the outcome.
                if (warnSoundLevel == 0) {
                    tvWarnSound.setText(R.string.xhf_off);
                } else if (warnSoundLevel == 1) {
                    tvWarnSound.setText(R.string.xhf_on);
                }

            }
        });

        // Sends warnSoundLevel. The reply only toasts, because the label was already set on
        // selection.
        warnSoundDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setWarnSound(DvrSettingActivity.this, warnSoundLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: warn sound exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: warn sound response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                warnSoundDialog.dismiss();
            }
        });


        // 视频时长
        videoLengthDialog = new DvrSettingDialog(this, videoLengthLevel,
                DvrSettingDialog.DIALOG_TYPE_VIDEO_LENGTH, videoLengthDefault, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                videoLengthLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: video_length_level---" + videoLengthLevel);
            }
        });

        videoLengthDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // make sure the heartbeat is stopped
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                // Sends videoLengthLevel. The OK labels skip index 4 exactly as the parse does, so
                // index 4 would leave the old label.
                HttpClient.getInstance().setVideoClipTime(DvrSettingActivity.this, videoLengthLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: video length exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: video length response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                            if (videoLengthLevel == 0) {
                                tvVideoClipTime.setText(R.string.xhf_30sec);
                            } else if (videoLengthLevel == 1) {
                                tvVideoClipTime.setText(R.string.xhf_1min);
                            } else if (videoLengthLevel == 2) {
                                tvVideoClipTime.setText(R.string.xhf_2min);
                            } else if (videoLengthLevel == 3) {
                                tvVideoClipTime.setText(R.string.xhf_3min);
                            } else if (videoLengthLevel == 5) {
                                tvVideoClipTime.setText(R.string.xhf_5min);
                            }
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });

                videoLengthDialog.dismiss();
            }
        });
        // 快门声监听
        shutterDialog = new DvrSettingDialog(this, shutterLevel,
                DvrSettingDialog.DIALOG_TYPE_SHUTTER_SOUND, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                shutterLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: shutter_level---" + shutterLevel);
                // As with warn sound, the label follows the selection at once, and the confirm's
                // reply only toasts.
                if (shutterLevel == 0) {
                    shutterReleaseText.setText(R.string.xhf_off);
                } else if (shutterLevel == 1) {
                    shutterReleaseText.setText(R.string.xhf_on);
                }
            }
        });
        // 点击确定的监听
        shutterDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // make sure the heartbeat is stopped
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setSnapSound(DvrSettingActivity.this, shutterLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: photo shutter exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: photo shutter response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                shutterDialog.dismiss();
            }
        });

        // 时间戳监听
        timeStampDialog = new DvrSettingDialog(this, timeStampLevel,
                DvrSettingDialog.DIALOG_TYPE_TIME_STAMP, fwVersionFlag, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                timeStampLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: time_stamp_level---" + timeStampLevel);
            }
        });
        // 点击确定的监听
        timeStampDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                // fwVersionFlag was passed when the dialog was built, so a later flag change needs
                // a new parse. On OK, the label follows the same six-way order as the parse, and
                // any other index shows OFF.
                HttpClient.getInstance().setRecStamp(DvrSettingActivity.this, timeStampLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: time stamp exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: time stamp response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                            if (timeStampLevel == 0) {
                                timeStampText.setText(R.string.xhf_off);
                            } else if (timeStampLevel == 1) {
                                timeStampText.setText(R.string.xhf_data);
                            } else if (timeStampLevel == 2) {
                                timeStampText.setText(R.string.xhf_data_type);
                            } else if (timeStampLevel == 3) {
                                timeStampText.setText(R.string.xhf_on);
                            } else if (timeStampLevel == 4) {
                                timeStampText.setText(R.string.xhf_data_type_speed);
                            } else if (timeStampLevel == 5) {
                                timeStampText.setText(R.string.xhf_type);

                            } else {
                                timeStampText.setText(R.string.xhf_off);
                            }
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                timeStampDialog.dismiss();
            }
        });

        // 手势照相监听
        gesturePhotoDialog = new DvrSettingDialog(this, gesturePhotoLevel,
                DvrSettingDialog.DIALOG_TYPE_GESTURE_PHOTO, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                gesturePhotoLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: gesture_photo_level---" + gesturePhotoLevel);
                // Label set on selection, as for warn sound and shutter sound.
                if (gesturePhotoLevel == 0) {
                    gesturePhotoText.setText(R.string.xhf_off);
                } else if (gesturePhotoLevel == 1) {
                    gesturePhotoText.setText(R.string.xhf_on);
                }
            }
        });

        gesturePhotoDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                // Same request as the second one in the image-size confirm, sent here on its own.
                HttpClient.getInstance().setGesturePhoto(DvrSettingActivity.this, gesturePhotoLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: gesture photo exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: gesture photo  response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                gesturePhotoDialog.dismiss();
            }
        });

        //延时录制摄影
        timeLapseDialog = new DvrSettingDialog(this, timelapseLevel, DvrSettingDialog.DIALOG_TYPE_TIME_LAPSE, Integer.parseInt(timelapseDefault), new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                timelapseLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: time_lapse_level---" + timelapseLevel);
            }
        });

        // The dialog got Integer.parseInt(timelapseDefault) as its extra argument, so a non-digit
        // flag character cannot reach it.
        timeLapseDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setTimelapse(DvrSettingActivity.this, timelapseLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: time lapse exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: time lapse  response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            // On OK, index 4 shows ON and index 0 shows 1 fps, matching how the
                            // parse chose between them from timelapseDefault.
                            if (timelapseLevel == 0) {
                                timeLapseStatusText.setText(R.string.xhf_1fps_1s);
                            } else if (timelapseLevel == 1) {
                                timeLapseStatusText.setText(R.string.xhf_2fps_1s);
                            } else if (timelapseLevel == 2) {
                                timeLapseStatusText.setText(R.string.xhf_5fps_1s);
                            } else if (timelapseLevel == 3) {
                                timeLapseStatusText.setText(R.string.xhf_off);
                            } else if (timelapseLevel == 4) {
                                timeLapseStatusText.setText(R.string.xhf_on);
                            }
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                timeLapseDialog.dismiss();
            }
        });


        //延时摄影断电设置
        timeLapsePowerOffDialog = new DvrSettingDialog(this, timelapsePowerOffLevel, DvrSettingDialog.DIALOG_TYPE_TIME_LAPSE_POWER_OFF, timelapsePowerOffDefault, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                timelapsePowerOffLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: gesture_photo_level---" + timelapsePowerOffLevel);
            }
        });

        // The dialog was built with timelapsePowerOffDefault as its extra argument.
        timeLapsePowerOffDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setTimelapsePowerOff(DvrSettingActivity.this, timelapsePowerOffLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: timeLapse power off exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: timeLapse power off  response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            // The labels use the same non-hour order as the parse: 1 12H, 2 24H, 3
                            // 8H, 4 48H.
                            if (timelapsePowerOffLevel == 0) {
                                summaryView.setText(R.string.xhf_off);
                            } else if (timelapsePowerOffLevel == 1) {
                                summaryView.setText(R.string.xhf_time_lapse_12h);
                            } else if (timelapsePowerOffLevel == 2) {
                                summaryView.setText(R.string.xhf_time_lapse_24h);
                            } else if (timelapsePowerOffLevel == 3) {
                                summaryView.setText(R.string.xhf_time_lapse_8h);
                            } else if (timelapsePowerOffLevel == 4) {
                                summaryView.setText(R.string.xhf_time_lapse_48h);
                            }
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                timeLapsePowerOffDialog.dismiss();
            }
        });

        //速度单位
        speedUnitDialog = new DvrSettingDialog(this, speedUnitLevel, DvrSettingDialog.DIALOG_TYPE_SPEED_UNIT, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                speedUnitLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: speed_unit_level---" + speedUnitLevel);
                // The unit label follows the selection at once, before anything is sent.
                if (speedUnitLevel == 0) {
                    speedUnitText.setText(R.string.n3_dog_speed_unit_kmh);
                } else if (speedUnitLevel == 1) {
                    speedUnitText.setText(R.string.n3_dog_speed_unit_mph);
                }
            }
        });

        speedUnitDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setSpeedUnit(DvrSettingActivity.this, speedUnitLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: speed unit exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: speed unit response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                            Log.i("DvrSettingActivity", "onResponse--971速度单位: speed_unit_level---" + speedUnitLevel);
                            // After a unit change, the limit index moves to the matching entry of
                            // the new unit. Under km/h, 17-32 drop by 16 and 33 becomes 0. Under
                            // mph, 0 becomes 33 and 1-16 rise by 16. For example, 80 km/h (4)
                            // becomes 20, shown with the mph_50 label. Only the local index and
                            // label change here; no limit is sent.
                            if (speedUnitLevel == 0) {
                                if (speedLevel==0) {
                                    speedLimitAlertText.setText(R.string.xhf_off);
                                } else if (speedLevel == 1) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_50);
                                } else if (speedLevel == 2) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_60);
                                } else if (speedLevel == 3) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_70);
                                } else if (speedLevel == 4) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_80);
                                } else if (speedLevel == 5) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_90);
                                } else if (speedLevel == 6) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_100);
                                } else if (speedLevel == 7) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_110);
                                } else if (speedLevel == 8) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_120);
                                } else if (speedLevel == 9) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_130);
                                } else if (speedLevel == 10) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_140);
                                } else if (speedLevel == 11) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_150);
                                } else if (speedLevel == 12) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_160);
                                } else if (speedLevel == 13) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_170);
                                } else if (speedLevel == 14) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_180);
                                } else if (speedLevel == 15) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_190);
                                } else if (speedLevel == 16) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_200);
                                } else if (speedLevel == 17) {
                                    // mph entries 17-32 map back to km entries 1-16 by subtracting
                                    // 16.
                                    speedLevel = 1;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_50);
                                } else if (speedLevel == 18) {
                                    speedLevel = 2;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_60);
                                } else if (speedLevel == 19) {
                                    speedLevel = 3;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_70);
                                } else if (speedLevel == 20) {
                                    speedLevel = 4;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_80);
                                } else if (speedLevel == 21) {
                                    speedLevel = 5;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_90);
                                } else if (speedLevel == 22) {
                                    speedLevel = 6;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_100);
                                } else if (speedLevel == 23) {
                                    speedLevel = 7;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_110);
                                } else if (speedLevel == 24) {
                                    speedLevel = 8;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_120);
                                } else if (speedLevel == 25) {
                                    speedLevel = 9;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_130);
                                } else if (speedLevel == 26) {
                                    speedLevel = 10;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_140);
                                } else if (speedLevel == 27) {
                                    speedLevel = 11;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_150);
                                } else if (speedLevel == 28) {
                                    speedLevel = 12;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_160);
                                } else if (speedLevel == 29) {
                                    speedLevel = 13;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_170);
                                } else if (speedLevel == 30) {
                                    speedLevel = 14;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_180);
                                }  else if (speedLevel == 31) {
                                    speedLevel = 15;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_190);
                                } else if (speedLevel == 32) {
                                    speedLevel = 16;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_200);
                                } else if (speedLevel == 33) {
                                    // 33, which is OFF under mph, becomes 0, which is OFF under
                                    // km/h.
                                    speedLevel=0;
                                    speedLimitAlertText.setText(R.string.xhf_off);
                                }
                            } else if (speedUnitLevel == 1) {
                                // Under mph, OFF 0 becomes 33 and km entries 1-16 move up by 16.
                                // Entries already in 17-33 only get their label.
                                if (speedLevel==0) {
                                    speedLevel=33;
                                    speedLimitAlertText.setText(R.string.xhf_off);
                                } else if (speedLevel == 1) {
                                    speedLevel = 17;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_30);
                                } else if (speedLevel == 2) {
                                    speedLevel = 18;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_35);
                                } else if (speedLevel == 3) {
                                    speedLevel = 19;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_40);
                                } else if (speedLevel == 4) {
                                    speedLevel = 20;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_50);
                                } else if (speedLevel == 5) {
                                    speedLevel = 21;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_55);
                                } else if (speedLevel == 6) {
                                    speedLevel = 22;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_60);
                                } else if (speedLevel == 7) {
                                    speedLevel = 23;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_65);
                                } else if (speedLevel == 8) {
                                    speedLevel = 24;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_75);
                                } else if (speedLevel == 9) {
                                    speedLevel = 25;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_80);
                                } else if (speedLevel == 10) {
                                    speedLevel = 26;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_85);
                                } else if (speedLevel == 11) {
                                    speedLevel = 27;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_90);
                                } else if (speedLevel == 12) {
                                    speedLevel = 28;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_100);
                                } else if (speedLevel == 13) {
                                    speedLevel = 29;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_105);
                                } else if (speedLevel == 14) {
                                    speedLevel = 30;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_110);
                                } else if (speedLevel == 15) {
                                    speedLevel = 31;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_115);
                                } else if (speedLevel == 16) {
                                    speedLevel = 32;
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_125);
                                } else if (speedLevel == 17) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_30);
                                } else if (speedLevel == 18) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_35);
                                } else if (speedLevel == 19) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_40);
                                } else if (speedLevel == 20) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_50);
                                } else if (speedLevel == 21) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_55);
                                } else if (speedLevel == 22) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_60);
                                } else if (speedLevel == 23) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_65);
                                } else if (speedLevel == 24) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_75);
                                } else if (speedLevel == 25) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_80);
                                } else if (speedLevel == 26) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_85);
                                } else if (speedLevel == 27) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_90);
                                } else if (speedLevel == 28) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_100);
                                } else if (speedLevel == 29) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_105);
                                } else if (speedLevel == 30) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_110);
                                } else if (speedLevel == 31) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_115);
                                } else if (speedLevel == 32) {
                                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_125);
                                } else if (speedLevel == 33) {
                                    speedLimitAlertText.setText(R.string.xhf_off);
                                }
                            }
                            // speedLevel now holds the converted index.
                            Log.i("DvrSettingActivity", "onYesClick: 新的自定测速---" + speedLevel);
                            //动态设置自定义测速
                            speedLimitAlertDialog = new DvrSettingDialog(DvrSettingActivity.this, speedLevel, DvrSettingDialog.DIALOG_TYPE_SPEED_LIMIT_ALERT, new DvrSettingDialog.OnIntSelectedListener() {
                                @Override
                                public void onIntSelected(int selectedInt) {
                                    speedLevel = selectedInt;
                                    Log.i("DvrSettingActivity", "onRadioListener: speed_limit_alert_level---" + speedLevel);
                                    if (speedLevel == 0) {
                                        speedLimitAlertText.setText(R.string.xhf_off);
                                    } else if (speedLevel == 1) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_50);
                                    } else if (speedLevel == 2) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_60);
                                    } else if (speedLevel == 3) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_70);
                                    } else if (speedLevel == 4) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_80);
                                    } else if (speedLevel == 5) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_90);
                                    } else if (speedLevel == 6) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_100);
                                    } else if (speedLevel == 7) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_110);
                                    } else if (speedLevel == 8) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_120);
                                    } else if (speedLevel == 9) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_130);
                                    } else if (speedLevel == 10) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_140);
                                    } else if (speedLevel == 11) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_150);
                                    } else if (speedLevel == 12) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_160);
                                    } else if (speedLevel == 13) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_170);
                                    } else if (speedLevel == 14) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_180);
                                    } else if (speedLevel == 15) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_190);
                                    } else if (speedLevel == 16) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_km_200);
                                    } else if (speedLevel == 17) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_30);
                                    } else if (speedLevel == 18) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_35);
                                    } else if (speedLevel == 19) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_40);
                                    } else if (speedLevel == 20) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_50);
                                    } else if (speedLevel == 21) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_55);
                                    } else if (speedLevel == 22) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_60);
                                    } else if (speedLevel == 23) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_65);
                                    } else if (speedLevel == 24) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_75);
                                    } else if (speedLevel == 25) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_80);
                                    } else if (speedLevel == 26) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_85);
                                    } else if (speedLevel == 27) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_90);
                                    } else if (speedLevel == 28) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_100);
                                    } else if (speedLevel == 29) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_105);
                                    } else if (speedLevel == 30) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_110);
                                    } else if (speedLevel == 31) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_115);
                                    } else if (speedLevel == 32) {
                                        speedLimitAlertText.setText(R.string.speed_limit_alert_mph_125);
                                    } else if (speedLevel == 33) {
                                        speedLimitAlertText.setText(R.string.xhf_off);
                                    }
                                }
                            });

                            speedLimitAlertDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    OkHttpUtils.getInstance().cancelTag("heartbeat");
                                    DvrApp.heartbeatEnabled = false;
                                    HttpClient.getInstance().setSpeedLimitAlert(DvrSettingActivity.this, speedLevel, new StringCallback() {
                                        @Override
                                        public void onAfter() {
                                            super.onAfter();
                                            DvrApp.heartbeatEnabled = true;
                                        }

                                        @Override
                                        public void onError(Call call, Exception e) {
                                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                                            Log.i("DvrSettingActivity", "onError: speed limit alert level exception---" + e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Log.i("DvrSettingActivity", "onResponse: speed limit alert level response---" + response);
                                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                                uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                                            } else
                                                uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                                        }
                                    });
                                    speedLimitAlertDialog.dismiss();
                                }
                            });

                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                // Closed right after the request is sent. The unit conversion runs later, only
                // when an OK reply arrives.
                speedUnitDialog.dismiss();
            }
        });

        //测速告警
        speedCamAlertDialog = new DvrSettingDialog(this, speedCamAlertLevel, DvrSettingDialog.DIALOG_TYPE_SPEED_CAMERA_ALERT_OPTION, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                speedCamAlertLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: speed_camera_alert_level---" + speedCamAlertLevel);
                // Inverted labels: index 0 shows ON and 1 shows OFF, set at once on selection.
                if (speedCamAlertLevel == 0) {
                    speedCameraAlertText.setText(R.string.xhf_on);
                } else if (speedCamAlertLevel == 1) {
                    speedCameraAlertText.setText(R.string.xhf_off);
                }
            }
        });

        // Sends speedCamAlertLevel. The reply only toasts.
        speedCamAlertDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setSpeedCamAlert(DvrSettingActivity.this, speedCamAlertLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: speed camera alert exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: speed camera alert response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                speedCamAlertDialog.dismiss();
            }
        });

        //超速告警
        speedLimitAlertDialog = new DvrSettingDialog(this, speedLevel, DvrSettingDialog.DIALOG_TYPE_SPEED_LIMIT_ALERT, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                speedLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: speed_limit_alert_level---" + speedLevel);
                // The label follows the selection at once. Indices 0 and 33 both show OFF.
                if (speedLevel == 0) {
                    speedLimitAlertText.setText(R.string.xhf_off);
                } else if (speedLevel == 1) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_50);
                } else if (speedLevel == 2) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_60);
                } else if (speedLevel == 3) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_70);
                } else if (speedLevel == 4) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_80);
                } else if (speedLevel == 5) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_90);
                } else if (speedLevel == 6) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_100);
                } else if (speedLevel == 7) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_110);
                } else if (speedLevel == 8) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_120);
                } else if (speedLevel == 9) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_130);
                } else if (speedLevel == 10) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_140);
                } else if (speedLevel == 11) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_150);
                } else if (speedLevel == 12) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_160);
                } else if (speedLevel == 13) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_170);
                } else if (speedLevel == 14) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_180);
                }else if (speedLevel == 15) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_190);
                } else if (speedLevel == 16) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_km_200);
                } else if (speedLevel == 17) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_30);
                } else if (speedLevel == 18) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_35);
                } else if (speedLevel == 19) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_40);
                } else if (speedLevel == 20) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_50);
                } else if (speedLevel == 21) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_55);
                } else if (speedLevel == 22) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_60);
                } else if (speedLevel == 23) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_65);
                } else if (speedLevel == 24) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_75);
                } else if (speedLevel == 25) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_80);
                } else if (speedLevel == 26) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_85);
                } else if (speedLevel == 27) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_90);
                } else if (speedLevel == 28) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_100);
                } else if (speedLevel == 29) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_105);
                } else if (speedLevel == 30) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_110);
                } else if (speedLevel == 31) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_115);
                } else if (speedLevel == 32) {
                    speedLimitAlertText.setText(R.string.speed_limit_alert_mph_125);
                } else if (speedLevel == 33) {
                    speedLimitAlertText.setText(R.string.xhf_off);
                }
            }
        });

        // Sends speedLevel as it stands. The reply only toasts, because the label was already set
        // on selection.
        speedLimitAlertDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setSpeedLimitAlert(DvrSettingActivity.this, speedLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: speed limit alert level exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: speed limit alert level response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                speedLimitAlertDialog.dismiss();
            }
        });

        //GMT时区
        timeZoneDialog = new DvrSettingDialog(this, timeZoneLevel, DvrSettingDialog.DIALOG_TYPE_TIME_ZONE, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                timeZoneLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: time_zone_level---" + timeZoneLevel);
                // Label set on selection, using the same 0-26 order as the parse.
                if (timeZoneLevel == 0) {
                    timeZoneText.setText(R.string.glm_12_sub);
                } else if (timeZoneLevel == 1) {
                    timeZoneText.setText(R.string.glm_11_sub);
                } else if (timeZoneLevel == 2) {
                    timeZoneText.setText(R.string.glm_10_sub);
                } else if (timeZoneLevel == 3) {
                    timeZoneText.setText(R.string.glm_09_sub);
                } else if (timeZoneLevel == 4) {
                    timeZoneText.setText(R.string.glm_08_sub);
                } else if (timeZoneLevel == 5) {
                    timeZoneText.setText(R.string.glm_07_sub);
                } else if (timeZoneLevel == 6) {
                    timeZoneText.setText(R.string.glm_06_sub);
                } else if (timeZoneLevel == 7) {
                    timeZoneText.setText(R.string.glm_05_sub);
                } else if (timeZoneLevel == 8) {
                    timeZoneText.setText(R.string.glm_04_sub);
                } else if (timeZoneLevel == 9) {
                    timeZoneText.setText(R.string.glm_03_sub);
                } else if (timeZoneLevel == 10) {
                    timeZoneText.setText(R.string.glm_02_sub);
                } else if (timeZoneLevel == 11) {
                    timeZoneText.setText(R.string.glm_01_sub);
                } else if (timeZoneLevel == 12) {
                    timeZoneText.setText(R.string.glm_00_sub);
                }else if (timeZoneLevel == 13) {
                    timeZoneText.setText(R.string.glm_01_add);
                } else if (timeZoneLevel == 14) {
                    timeZoneText.setText(R.string.glm_02_add);
                } else if (timeZoneLevel == 15) {
                    timeZoneText.setText(R.string.glm_03_add);
                } else if (timeZoneLevel == 16) {
                    timeZoneText.setText(R.string.glm_04_add);
                } else if (timeZoneLevel == 17) {
                    timeZoneText.setText(R.string.glm_05_add);
                } else if (timeZoneLevel == 18) {
                    timeZoneText.setText(R.string.glm_06_add);
                } else if (timeZoneLevel == 19) {
                    timeZoneText.setText(R.string.glm_07_add);
                } else if (timeZoneLevel == 20) {
                    timeZoneText.setText(R.string.glm_08_add);
                } else if (timeZoneLevel == 21) {
                    timeZoneText.setText(R.string.glm_09_add);
                } else if (timeZoneLevel == 22) {
                    timeZoneText.setText(R.string.glm_10_add);
                } else if (timeZoneLevel == 23) {
                    timeZoneText.setText(R.string.glm_11_add);
                } else if (timeZoneLevel == 24) {
                    timeZoneText.setText(R.string.glm_12_add);
                } else if (timeZoneLevel == 25) {
                    timeZoneText.setText(R.string.glm_13_add);
                } else if (timeZoneLevel == 26) {
                    timeZoneText.setText(R.string.glm_14_add);
                }
            }
        });


        // Sends timeZoneLevel. The reply only toasts.
        timeZoneDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setTimeZone(DvrSettingActivity.this, timeZoneLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: time zone exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: time zone response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                timeZoneDialog.dismiss();
            }
        });


        //时间同步
        timeSyncDialog = new DvrSettingDialog(this,timeSyncLevel, DvrSettingDialog.DIALOG_TYPE_SYNC_TIME, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                timeSyncLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: time_sync_level---" + timeSyncLevel);
                // Inverted labels: 0 shows ON and 1 shows OFF.
                if (timeSyncLevel == 0) {
                    timeSyncText.setText(R.string.xhf_on);
                } else if (timeSyncLevel == 1) {
                    timeSyncText.setText(R.string.xhf_off);
                }
            }
        });

        timeSyncDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setSyncTime(DvrSettingActivity.this, timeSyncLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        Log.i("DvrSettingActivity", "onError: time sync exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: time sync response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }
                });
                timeSyncDialog.dismiss();
            }
        });

        //添加测速
        pointAddDeleteDialog = new DvrSettingDialog(this,pointAddDeleteLevel, DvrSettingDialog.DIALOG_TYPE_ADD_DELETE_POINT, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                pointAddDeleteLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: point_add_delete_level---" + pointAddDeleteLevel);
            }
        });

        pointAddDeleteDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                // Index 0 adds a position, 1 deletes the last one and 2 deletes all; each call
                // passes 0 as its second argument.
                if (pointAddDeleteLevel == 0) {
                    HttpClient.getInstance().addPosition(DvrSettingActivity.this, 0, new StringCallback() {
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            DvrApp.heartbeatEnabled = true;
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                            Log.i("DvrSettingActivity", "onError: add point exception---" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("DvrSettingActivity", "onResponse: add point response---" + response);
                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                            } else
                                uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        }
                    });
                } else if (pointAddDeleteLevel == 1) {
                    HttpClient.getInstance().deleteLastPosition(DvrSettingActivity.this, 0, new StringCallback() {
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            DvrApp.heartbeatEnabled = true;
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                            Log.i("DvrSettingActivity", "onError: add point exception---" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("DvrSettingActivity", "onResponse: add point response---" + response);
                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                            } else
                                uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        }
                    });
                } else if (pointAddDeleteLevel == 2) {
                    HttpClient.getInstance().deleteAllPositions(DvrSettingActivity.this, 0, new StringCallback() {
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            DvrApp.heartbeatEnabled = true;
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                            Log.i("DvrSettingActivity", "onError: add point exception---" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("DvrSettingActivity", "onResponse: add point response---" + response);
                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                            } else
                                uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        }
                    });
                }

                // Closed right after sending, whichever request was chosen.
                pointAddDeleteDialog.dismiss();
            }
        });

        flickerDialog = new DvrSettingDialog(this, flickerLevel, DvrSettingDialog.DIALOG_TYPE_FREQUENCY, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                // Only 0 and 1 are taken; any other index leaves flickerLevel unchanged.
                if (selectedInt == 0) {
                    flickerLevel = 0;
                } else if (selectedInt == 1) {
                    flickerLevel = 1;
                }
            }
        });

        flickerDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // This setting gets no heartbeat pause and no toast. The dialog closes right after
                // sending, so the callbacks' own dismiss calls find it already closed.
                HttpClient.getInstance().setFlicker(DvrSettingActivity.this, flickerLevel, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        flickerDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
                        // The label changes only on an OK reply, and it then uses the string
                        // resources rather than the literal text the parse set.
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            if (flickerLevel == 0) {
                                tvFlicker.setText(getResources().getString(R.string.xhf_video_50hz));
                            } else if (flickerLevel == 1) {
                                tvFlicker.setText(getResources().getString(R.string.xhf_video_60hz));
                            }
                            flickerDialog.dismiss();
                        }
                    }
                });
                flickerDialog.dismiss();
            }
        });

        // 视频SOS灯
        videoSosDialog = new DvrSettingDialog(this, videoSosLevel, DvrSettingDialog.DIALOG_TYPE_SPEED_CAMERA_ALERT, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                // Only 0 and 1 are taken; any other index leaves videoSosLevel unchanged.
                if (selectedInt == 0) {
                    videoSosLevel = 0;
                } else if (selectedInt == 1) {
                    videoSosLevel = 1;
                }
            }
        });

        videoSosDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Here the dialog stays open until a reply or an error arrives, and each outcome
                // toasts.
                HttpClient.getInstance().setVideoSos(DvrSettingActivity.this, videoSosLevel, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        videoSosDialog.dismiss();
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            if (videoSosLevel == 0) {
                                tvVideoSos.setText(getResources().getString(R.string.xhf_on));
                            } else if (videoSosLevel == 1) {
                                tvVideoSos.setText(getResources().getString(R.string.xhf_off));
                            }
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        // Closed after any reply, OK or not.
                        videoSosDialog.dismiss();
                    }
                });
            }
        });

        // 主机音量
        soundSetDialog = new DvrSettingDialog(this, volumeLevel , DvrSettingDialog.DIALOG_TYPE_VOLUME, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                // The volume index is stored as chosen; the label shows it as a plain number only
                // after an OK reply.
                volumeLevel = selectedInt;
            }
        });

        soundSetDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Like video SOS, the dialog stays open until the reply, and both outcomes toast.
                HttpClient.getInstance().setVolume(DvrSettingActivity.this, volumeLevel, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        soundSetDialog.dismiss();
                        uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            soundSetText.setText("" + volumeLevel);
                            uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
                        } else
                            uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
                        soundSetDialog.dismiss();
                    }
                });
            }
        });

        // 请稍后对话框
        progressDialog = new DvrSettingDialog(this, null,
                getString(R.string.dvr_sdcard_format_msg), DvrSettingDialog.DIALOG_TYPE_NO_CLICK_LOAD,
                null);

        // Records "m_setting" under "c_model" in app-wide prefs each time the menu is parsed.
        PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_setting");
    }
    /**
     * EventBus delivers download events on the main thread. Status -1 opens the dialog, 200 means
     * downloaded, 400 means failed, and any other value is taken as a percentage: 42 shows the
     * downloading text followed by " 42%".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStatus(DownloadEvent downloadEvent){
        Log.e("wjj",""+downloadEvent.getStatus());
        if(downloadEvent.getStatus()==-1){
            if(downloadDialog==null){
                downloadDialog= new DownloadTipDialog(this);
            }
            downloadDialog.setContent(getResources().getString(R.string.xhf_download_ing));
            if(!downloadDialog.isShowing())downloadDialog.show();
        }else if(downloadEvent.getStatus()==200){//下载成功
            // A success with no dialog open is ignored. Confirming the upgrade prompt pushes
            // image.tar from the download folder.
            if(downloadDialog!=null){
                downloadDialog.setContent(getString(R.string.xhf_down_fw_success));
                DialogHelper.showUpgradeDialog(this, new DialogHelper.PushConfirmListener() {
                    @Override
                    public void onConfirm() {//下载固件成功 推送到设备端
                        // A hard-coded text, not a string resource, is shown while pushing.
                        downloadDialog.setContent("正在推送固件到机器端...");
                        String path= FileConfig.DOWNLOAD_PATH+ File.separator+"image.tar";
                        File file=new File(path);
                        // File.length() returns 0 when the file does not exist, so the command
                        // would then carry length 0.
                        pushFirmware(file.length(),path);
                    }
                });
            }
        }else if(downloadEvent.getStatus()==400){//下载失败
            // On failure, the dialog closes, the download service is stopped, and the upgrade
            // prompt is shown with no listener.
            if (downloadDialog!=null){
                downloadDialog.dismiss();
            }
            if(serviceIntent!=null)
            stopService(serviceIntent);
            DialogHelper.showUpgradeDialog(this, null);
        }else{
            // Progress updates are dropped until a -1 event has built the dialog.
            if(downloadDialog!=null) {
                downloadDialog.setContent(getResources().getString(R.string.xhf_download_ing) + " " + downloadEvent.getStatus() + "%");
            }
        }
    }

    /**
     * Starts the push chain: SD status first, then the update command with the file length, then
     * the upload and command "1". Each step runs in a nested callback class that holds the
     * previous one.
     */
    private void pushFirmware(long fileLen,String filePath) {
        HttpClient.getInstance().getSdCardStatus(this,new SdCardStatusCallback(this,fileLen,filePath));
    }

    /**
     * Reacts to connectivity broadcasts. Once Wi-Fi is the active, connected network and this
     * screen is visible, enterSetting is sent again, and retried once without a callback if it
     * fails. A Wi-Fi state change only logs, and only when Wi-Fi turns off.
     */
    public class WifiState extends BroadcastReceiver {
        String tag = WifiState.class.getSimpleName();
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager =
                        (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE) ;
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo() ;
                // getActiveNetworkInfo returns null when there is no active network, and nothing
                // is sent then.
                if (networkInfo != null) {
                    if (networkInfo.getType()==ConnectivityManager.TYPE_WIFI &&
                            networkInfo.isConnected()) { // Wifi is connected
                        Log.e(tag, " Wifi Connected2032 ") ;
                        // While paused, settingsVisible is false, so a reconnect sends nothing and
                        // onResume's own enterSetting covers the return.
                        if(settingsVisible) {
                            Log.i(tag, "onReceive: 设置界面在前台");
                            HttpClient.getInstance().enterSetting(DvrSettingActivity.this, new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e) {
                                    Log.i(tag, "onReceive: 发送设置指令错误---" + e.getMessage());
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
                // WIFI_STATE_UNKNOWN is the fallback when the extra is absent, so only a real
                // WIFI_STATE_DISABLED is logged.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_UNKNOWN) ;
                if(wifiState== WifiManager.WIFI_STATE_DISABLED) {
                    Log.e(tag, "Wifi  Lost ") ;
                }
            }

        }

    }

    /**
     * Checks the record status before the setting of row viewId is applied. A Standby device gets
     * the setting at once; otherwise recording is stopped first.
     */
    static class RecordStatusCallback extends StringCallback {
        /**
         * Id of the tapped row, carried through to onSettingClick, possibly via
         * RecordSwitchCallback.
         */
        final int viewId;
        /**
         * Explicit reference to the activity, since this nested class is static and has no outer
         * instance.
         */
        final DvrSettingActivity settingActivity;

        RecordStatusCallback(DvrSettingActivity activity, int viewId) {
            this.settingActivity = activity;
            this.viewId = viewId;
        }

        public void onError(Call call, Exception e) {
            Log.i("DvrSettingActivity", "setting: 获取录影状态---" + e.getMessage());
        }

        public void onResponse(String response) {
            // Unlike most replies in this class, this one is tested for RESPONSE_SUCCESS. The
            // record value runs to the line separator, and the mode value to "\n". A reply without
            // RESPONSE_SUCCESS only logs, so the tap is dropped.
            if (response.contains(CameraClient.RESPONSE_SUCCESS)) {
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
                    // cameraMode is replaced only when the mode key is present; otherwise the
                    // earlier value is passed to onSettingClick.
                    this.settingActivity.cameraMode = strings4[0];
                }
                Log.i("DvrSettingActivity", "onResponse: mRecordStatus---" + recordStatus);
                // Standby opens the dialog now. Any other value, empty included, stops recording
                // first and opens the dialog in RecordSwitchCallback.
                if (recordStatus.contains("Standby")) {
                    this.settingActivity.onSettingClick(this.settingActivity.cameraMode, this.viewId);
                } else {
                    // Stop recording first, then apply the setting
                    HttpClient.getInstance().stopRecording(this.settingActivity, new RecordSwitchCallback(this));
                }
            } else {
                Log.i("DvrSettingActivity", "onResponse1274: 机器在录像状态");
            }
        }

        /**
         * Reply to stopRecording. Only a reply containing RESPONSE_SUCCESS opens the dialog; an
         * error or any other reply drops the tap after logging.
         */
        static class RecordSwitchCallback extends StringCallback {
            final RecordStatusCallback statusCallback;

            RecordSwitchCallback(RecordStatusCallback statusCallback) {
                this.statusCallback = statusCallback;
            }

            public void onError(Call call, Exception e) {
                Log.i("DvrSettingActivity", "onError: 设置为不录像---" + e.getMessage());
            }

            public void onResponse(String response) {
                Log.i("DvrSettingActivity", "onResponse: 1210---" + response);
                if (response.contains(CameraClient.RESPONSE_SUCCESS)) {
                    DvrSettingActivity dvrSettingActivity = this.statusCallback.settingActivity;
                    // Uses the mode text and view id kept by the outer callback, so the setting
                    // applied is the one originally tapped.
                    dvrSettingActivity.onSettingClick(dvrSettingActivity.cameraMode, this.statusCallback.viewId);
                } else {
                    Log.i("DvrSettingActivity", "onResponse1266: 机器在录像状态");
                }
                Log.i("DvrSettingActivity", "onResponse: 设置为不录像");
            }
        }
    }

    /**
     * First step of a firmware update. It reads the SD card state and sends the update command only
     * when the card is "ON" and DvrApp.isDeviceReady is set. Each path that ends the update here
     * dismisses downloadDialog.
     */
    static class SdCardStatusCallback extends StringCallback {
        /**
         * Byte length of the firmware file, sent in the update command.
         */
        final long firmwareLength;
        /**
         * Local path of the file that uploadFile sends.
         */
        final String firmwarePath;
        final DvrSettingActivity settingActivity;

        SdCardStatusCallback(DvrSettingActivity activity, long firmwareLength, String firmwarePath) {
            this.settingActivity = activity;
            this.firmwareLength = firmwareLength;
            this.firmwarePath = firmwarePath;
        }

        /**
         * A failed status request ends the push. downloadDialog exists here, because the chain
         * starts only from the download-success branch, which checked it.
         */
        public void onError(Call call, Exception e) {
            Log.i("DvrSettingActivity", "onError: 获取SD卡状态---" + e.getMessage());
            ToastUtils.show(this.settingActivity, this.settingActivity.getString(R.string.dvr_file_update_faild), Toast.LENGTH_SHORT);
            this.settingActivity.downloadDialog.dismiss();
        }

        public void onResponse(String s) {
            String[] sDInfoArr = s.split("Camera.Menu.SDInfo=");
            // Every early return toasts the update failure and closes the download dialog.
            if (sDInfoArr.length <= 1) {
                ToastUtils.show(this.settingActivity, this.settingActivity.getString(R.string.dvr_file_update_faild), Toast.LENGTH_SHORT);
                this.settingActivity.downloadDialog.dismiss();
                return;
            }
            String[] sdstatArr = sDInfoArr[1].split("\n");
            if (sdstatArr.length <= 0) {
                ToastUtils.show(this.settingActivity, this.settingActivity.getString(R.string.dvr_file_update_faild), Toast.LENGTH_SHORT);
                this.settingActivity.downloadDialog.dismiss();
                return;
            }
            String mSDStatus = sdstatArr[0];
            Log.i("DvrSettingActivity", "onResponse: mSDStatus---" + mSDStatus);
            // Runs only when the card is exactly "ON" and DvrApp.isDeviceReady is set.
            // checkRecordingStatus then stops any recording, without waiting for its reply, before
            // the command is sent.
            if (!TextUtils.isEmpty(mSDStatus) && mSDStatus.equals("ON") && DvrApp.isDeviceReady) {
                this.settingActivity.checkRecordingStatus();
                // Command text is "v10000:" plus firmwareLength, e.g. 42 bytes give "v10000:42".
                HttpClient.getInstance().sendUpdateCommand(this.settingActivity, "v10000:" + this.firmwareLength, new FirmwareUpdateCallback(this));
            } else if (!TextUtils.isEmpty(mSDStatus) && mSDStatus.equals("OFF")) {
                ToastUtils.show(this.settingActivity, this.settingActivity.getString(R.string.dvr_no_sd), Toast.LENGTH_LONG);
                this.settingActivity.downloadDialog.dismiss();
            } else {
                // Any other state, including ON while the device is not ready, closes the dialog
                // without a toast.
                this.settingActivity.downloadDialog.dismiss();
            }
        }

        /**
         * Runs once the device replies to the update command. Any reply body starts the firmware upload;
         * the upload result goes to updateHandler as MSG_FIRMWARE_PUSHED before command "1" is
         * sent.
         */
        static class FirmwareUpdateCallback extends StringCallback {
            /**
             * Gives access to the firmware path and to the activity of the SD step.
             */
            final SdCardStatusCallback sdCardCallback;

            FirmwareUpdateCallback(SdCardStatusCallback sdCardCallback) {
                this.sdCardCallback = sdCardCallback;
            }

            /**
             * A failed update command toasts and closes the dialog, and nothing is uploaded.
             */
            public void onError(Call call, Exception e) {
                ToastUtils.show(this.sdCardCallback.settingActivity, this.sdCardCallback.settingActivity.getString(R.string.dvr_file_update_faild), Toast.LENGTH_SHORT);
                this.sdCardCallback.settingActivity.downloadDialog.dismiss();
            }

            public void onResponse(String response) {
                // The lambda runs when uploadFile reports. Command "1" is sent after the result is
                // posted, whatever that result was.
                HttpClient.getInstance().uploadFile(this.sdCardCallback.firmwarePath, this.sdCardCallback.settingActivity, result -> {
                    // updateHandler turns the result into the dialog text on the main thread.
                    Message message = new Message();
                    message.obj = result;
                    message.what = MSG_FIRMWARE_PUSHED;
                    sdCardCallback.settingActivity.updateHandler.sendMessage(message);
                    HttpClient.getInstance().sendUpdateCommand(this.sdCardCallback.settingActivity, "1", new UpdateCommandCallback(this));
                });
            }

            /**
             * Reply to command "1": an OK reply means the device has started its update.
             */
            static class UpdateCommandCallback extends StringCallback {
                /**
                 * Leads back to the activity through the SD step.
                 */
                final FirmwareUpdateCallback updateCallback;

                UpdateCommandCallback(FirmwareUpdateCallback updateCallback) {
                    this.updateCallback = updateCallback;
                }

                public void onError(Call call, Exception e) {
                    DvrSettingActivity activity = this.updateCallback.sdCardCallback.settingActivity;
                    ToastUtils.show(activity, activity.getString(R.string.dvr_file_update_faild), Toast.LENGTH_SHORT);
                    activity.downloadDialog.dismiss();
                }

                public void onResponse(String response) {
                    // On OK, the dialog stays open and shows the start text; any other reply or an
                    // error closes it.
                    DvrSettingActivity activity = this.updateCallback.sdCardCallback.settingActivity;
                    if (response.contains(CameraClient.RESPONSE_OK)) {
                        ToastUtils.show(activity, activity.getString(R.string.xhf_fw_update_start), Toast.LENGTH_LONG);
                        activity.downloadDialog.setContent(activity.getString(R.string.xhf_fw_update_start));
                    } else {
                        ToastUtils.show(activity, activity.getString(R.string.dvr_file_update_faild), Toast.LENGTH_SHORT);
                        activity.downloadDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Reply to setDogLevel: the row's label follows dogLevel only on an OK reply.
     */
    static class DogLevelCallback extends StringCallback {
        final DvrSettingActivity settingActivity;

        DogLevelCallback(DvrSettingActivity activity) {
            this.settingActivity = activity;
        }

        /**
         * An error only toasts. dogLevel keeps the choice that was not applied, and the label
         * stays as it was.
         */
        public void onError(Call call, Exception e) {
            this.settingActivity.uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
        }

        public void onResponse(String response) {
            // The label is chosen from dogLevel as it is when the reply arrives.
            if (response.contains(CameraClient.RESPONSE_OK)) {
                this.settingActivity.cloudDogText.setText(this.settingActivity.dogLevel == 1 ? R.string.xhf_on : R.string.xhf_off);
                this.settingActivity.uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
            } else {
                this.settingActivity.uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
            }
        }
    }

    /**
     * Reply to setSpeechRecognition: the row's label follows speechLevel only on an OK reply.
     */
    static class SpeechRecognitionCallback extends StringCallback {
        final DvrSettingActivity settingActivity;

        SpeechRecognitionCallback(DvrSettingActivity activity) {
            this.settingActivity = activity;
        }

        /**
         * An error only toasts, and speechLevel keeps the choice that was not applied.
         */
        public void onError(Call call, Exception e) {
            this.settingActivity.uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
        }

        public void onResponse(String response) {
            // The label is chosen from speechLevel as it is when the reply arrives, 1 giving ON
            // and anything else OFF.
            if (response.contains(CameraClient.RESPONSE_OK)) {
                this.settingActivity.speechRecognitionText.setText(this.settingActivity.speechLevel == 1 ? R.string.xhf_on : R.string.xhf_off);
                this.settingActivity.uiHandler.sendEmptyMessage(MSG_SETTING_SAVED);
            } else {
                this.settingActivity.uiHandler.sendEmptyMessage(MSG_SETTING_FAILED);
            }
        }
    }
}
