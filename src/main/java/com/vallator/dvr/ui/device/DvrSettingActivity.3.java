package com.vallator.dvr.ui.device;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.ui.widget.Dialog.DvrSettingDialog;
import com.vallator.dvr.utils.ToastUtils;
import com.vallator.dvr.utils.VersionChecker;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.LogUtils;
import okhttp3.Call;

/**
 * Settings screen for the connected recorder; every confirm button from its DvrSettingDialogs
 * lands in onYesClick, so a single field tells the actions apart.
 */
public class DvrSettingActivity extends BaseActivity implements View.OnClickListener, DvrSettingDialog.OnDialogActionListener, UdpService.UdpListener {
    private static final String TAG = "DvrSettingActivity";
    TextView titleView;
    // Dialogs
    DvrSettingDialog formatSdDialog;
    DvrSettingDialog parkGuardDialog;
    DvrSettingDialog collideDialog;
    DvrSettingDialog rearCamDialog;
    DvrSettingDialog imageSizeDialog;
    DvrSettingDialog soundRecordDialog;
    DvrSettingDialog videoLengthDialog;
    DvrSettingDialog shutterDialog;
    DvrSettingDialog progressDialog;
    DvrSettingDialog timeStampDialog;
    DvrSettingDialog resetDefaultDialog;
    DvrSettingDialog gesturePhotoDialog;
    DvrSettingDialog warnSoundDialog;         // 提示音
    DvrSettingDialog timeLapseDialog;
    DvrSettingDialog timeLapsePowerOffDialog;
    DvrSettingDialog speedUnitDialog;
    DvrSettingDialog speedCamAlertDialog;
    DvrSettingDialog speedLimitAlertDialog;
    DvrSettingDialog timeZoneDialog;          // 时区
    TextView hintView;
    DvrSettingDialog timeSyncDialog;          // 时间同步
    DvrSettingDialog pointAddDeleteDialog;          //增删测速点
    DvrSettingDialog flickerDialog;           // 频率
    RelativeLayout settingsLayout;
    DvrSettingDialog videoSosDialog;
    DvrSettingDialog soundSetDialog;
    DvrSettingDialog dogDialog;
    DvrSettingDialog speechRecognitionDialog;   //语音识别
    TextView summaryView;
    TextView gesturePhotoText;
    private int speedLevel = 0;
    int dogLevel = 0;
    int speechLevel = 0;
    /**
     * Selects what onYesClick does: 0 formats the SD card, 2 resets to defaults, 1 starts a device
     * update. It must be set whenever a confirm dialog is shown, or the previous action runs
     * again.
     */
    public int pendingAction = 0;
    /**
     * Only becomes true after the device accepts an update request; any failure of that request
     * clears it.
     */
    private boolean sdReady = false;
    /**
     * Opens the dialog for the tapped row. The isShowing checks keep a second tap from stacking
     * another show on a dialog that is already open.
     */
    private void onSettingClick(String mCurrentCameraMode, int id) {
        switch (id) {
            case R.id.dvr_return_default_parent:
                if (resetDefaultDialog != null && !resetDefaultDialog.isShowing()) {
                    resetDefaultDialog.setMessageTitle(getString(R.string.xhf_return_default_dialog));
                    resetDefaultDialog.show();
                    // Set after show() so the shared confirm callback runs the reset branch.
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
                // In this mode the user is told to leave playback first, and the format dialog is
                // not opened at all.
                if ("Idlemode".equals(mCurrentCameraMode)) {
                    ToastUtils.show(this,
                            getResources().getString(R.string.exit_dvr_file_playback), 1);
                } else {
                    if (null != formatSdDialog && !formatSdDialog.isShowing()) {
                        formatSdDialog.setMessageTitle(getString(R.string.dvr_format_sd_really));
                        formatSdDialog.show();
                        // Switches the shared confirm callback back to the format branch.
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
                // Built on first tap and then kept, so later taps reopen the same dialog with the
                // level last picked in it.
                if (dogDialog == null) {
                    dogDialog = new DvrSettingDialog(DvrSettingActivity.this, dogLevel, 14, new DvrSettingDialog.TipTextListener() {
                        @Override
                        public void show(int level) {
                            // Only records the choice; nothing reaches the device until the
                            // confirm listener runs.
                            dogLevel = level;
                        }
                    });
                    dogDialog.setActionListener(new DvrSettingDialog.OnSetSpeedListeners() {
                        @Override
                        public void OnSpeedListener() {
                            dogDialog.dismiss();
                            // Dismisses before sending so the dialog is gone whatever the request
                            // returns.
                            HttpClient.getInstance().setDogLevel(DvrSettingActivity.this, dogLevel, new DogLevelCallback(DvrSettingActivity.this));
                        }
                    });
                }
                if (!dogDialog.isShowing()) {
                    dogDialog.show();
                }
                break;
            case R.id.dvr_speech_recognition_parent:
                if (speechRecognitionDialog == null) {
                    speechRecognitionDialog = new DvrSettingDialog(DvrSettingActivity.this, speechLevel, 14, new DvrSettingDialog.TipTextListener() {
                        @Override
                        public void show(int level) {
                            speechLevel = level;
                        }
                    });
                    speechRecognitionDialog.setActionListener(new DvrSettingDialog.OnSetSpeedListeners() {
                        @Override
                        public void OnSpeedListener() {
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
                showWifiPasswordDialog();
                break;
            default:
                break;
        }
    }


    /**
     * Runs the action chosen by pendingAction; any other value does nothing.
     */
    @Override
    public void onYesClick() {
        if (pendingAction == 0) {
            Log.i(TAG, "onYesClick: OK按钮");
            if (null != formatSdDialog) {
                formatSdDialog.dismiss();
            }
            Log.i(TAG, "onYesClick: 1163");
            if (null != progressDialog && !progressDialog.isShowing()) {
                progressDialog.show();
                Log.i(TAG, "onYesClick: 1166");
            }
            // Fallback: message 1 fires after 60 s if neither callback removes it first, so the
            // progress dialog still ends when the device never answers.
            handler.sendEmptyMessageDelayed(1, 60000);
            // Heartbeat requests are cancelled and paused while the device formats, and onAfter
            // turns them back on.
            OkHttpUtils.getInstance().cancelTag("heartbeat");
            DvrApp.heartbeatEnabled = false;
            HttpClient.getInstance().formatSdCard(DvrSettingActivity.this, new StringCallback() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // onAfter runs after both success and error, so the heartbeat is re-enabled on
                    // either outcome.
                    DvrApp.heartbeatEnabled = true;
                    Log.i(TAG, "onAfter: 1205");
                }

                @Override
                public void onError(Call call, Exception e) {
                    Log.i(TAG, "onError: mSdFormat---" + e.getMessage());
                    // Clears the pending timeout so message 1 does not fire later on a closed
                    // dialog.
                    handler.removeMessages(1);
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.d(response + "--------this is FormatSdcard");
                    Log.i(TAG, "onResponse: mSdFormat---" + response);
                    if (response.contains(CameraClient.RESPONSE_OK)) {
                        ToastUtils.show(DvrSettingActivity.this,
                                getResources().getString(R.string.dvr_format_sdcard_ok), 1);
                        handler.removeMessages(1);
                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } else {
                        // An empty reply shows no toast, and the progress dialog and the 60 s
                        // timeout are left in place; only that timeout ends the wait.
                        if (!TextUtils.isEmpty(response)) {
                            ToastUtils.show(DvrSettingActivity.this,
                                    getResources().getString(R.string.dvr_format_sdcard_fail), 1);
                        }
                    }

                }
            });
        } else if (pendingAction == 2) {
            if (null != resetDefaultDialog) {
                resetDefaultDialog.dismiss();
            }
            if (null != progressDialog && !progressDialog.isShowing()) {
                // The progress text is replaced only when the dialog was not already showing.
                progressDialog.setMessageTitleIfPresent(getString(R.string.xhf_init));
                progressDialog.show();

            }
            handler.sendEmptyMessageDelayed(1, 60000);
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
                    handler.removeMessages(1);
                    if (null != progressDialog && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onResponse(String response) {
                    LogUtils.d(response + "--------this is FormatSdcard");
                    Log.i(TAG, "onResponse: return default---" + response);
                    if (response.contains(CameraClient.RESPONSE_OK)) {
                        progressDialog.setMessageTitleIfPresent(getString(R.string.xhf_already_down));
                        handler.removeMessages(1);
                        if (null != progressDialog && progressDialog.isShowing()) {
                            // Success sends message 1 at once, in place of the timeout just
                            // removed, so success and timeout finish the same way.
                            handler.sendEmptyMessage(1);

                        }
                    }
                }
            });
        } else if (pendingAction == 1) {
            if (null != formatSdDialog) {
                formatSdDialog.dismiss();
            }
            if (null != progressDialog && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            // A device update gets 150 s (2.5 min) before the fallback message 1, longer than the
            // 60 s used for format and reset.
            handler.sendEmptyMessageDelayed(1, 150000);
            OkHttpUtils.getInstance().cancelTag("heartbeat");
            DvrApp.heartbeatEnabled = false;
            // There is no onAfter here: the heartbeat is turned back on only on error or a non-OK
            // reply, and stays paused after a successful start.
            HttpClient.getInstance().startDeviceUpdate(DvrSettingActivity.this, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    handler.removeMessages(1);
                    // Failure cancels the timeout and posts message 31 in its place.
                    handler.sendEmptyMessage(31);
                    DvrApp.heartbeatEnabled = true;
                    sdReady = false;
                }

                @Override
                public void onResponse(String response) {
                    if (response.contains(CameraClient.RESPONSE_OK)) {
                        // On success the 150 s timeout is not removed, so message 1 still fires
                        // later unless other code removes it.
                        sdReady = true;
                        hintView.setVisibility(View.GONE);
                    } else {
                        handler.removeMessages(1);
                        handler.sendEmptyMessage(31);
                        DvrApp.heartbeatEnabled = true;
                        sdReady = false;
                    }
                }
            });
        }
    }


}
