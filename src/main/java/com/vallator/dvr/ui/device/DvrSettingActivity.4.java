package com.vallator.dvr.ui.device;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.ui.widget.Dialog.DvrSettingDialog;
import com.vallator.dvr.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.utils.LogUtils;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import okhttp3.Call;

/**
 * Settings screen for the DVR. It reads the camera's menu text into level fields and labels, and
 * offers one dialog per setting that sends the chosen level over HTTP. The level fields hold
 * dialog indices, not the camera's own values. Each setting's index mapping is written out in the
 * parse, the selection listener and the confirm handler, and the three must agree.
 */
public class DvrSettingActivity extends BaseActivity implements View.OnClickListener, DvrSettingDialog.OnDialogActionListener, UdpService.UdpListener {
    /**
     * Set by the VideoRes parse to the first matching resolutionMap key. It is static, so it is
     * shared by every instance and outlives this activity.
     */
    public static String currentResolution;
    /**
     * Must be filled before parseMenuInfo runs. Its keys are matched against the camera text
     * ignoring case, and its values are used as labels.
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
     * Last password read from the PWD entry. It is also written to preferences as "wifi_pwd".
     */
    private String wifiPassword;
    DvrSettingDialog formatSdDialog;
    DvrSettingDialog parkGuardDialog;
    /**
     * Source text for the VideoRes, IMEI and ICCID lookups. It must be non-null when parseMenuInfo
     * runs.
     */
    private String infoText;
    DvrSettingDialog collideDialog;
    DvrSettingDialog rearCamDialog;
    DvrSettingDialog imageSizeDialog;
    DvrSettingDialog soundRecordDialog;
    DvrSettingDialog videoLengthDialog;
    DvrSettingDialog shutterDialog;
    DvrSettingDialog progressDialog;
    private int flickerLevel;
    private int videoSosLevel;
    DvrSettingDialog timeStampDialog;
    DvrSettingDialog resetDefaultDialog;
    DvrSettingDialog gesturePhotoDialog;
    DvrSettingDialog warnSoundDialog;
    DvrSettingDialog timeLapseDialog;
    RelativeLayout layoutMirrorFlip;
    DvrSettingDialog timeLapsePowerOffDialog;
    private int timelapsePowerOffDefault;
    RelativeLayout layoutImeiIccid;
    DvrSettingDialog speedUnitDialog;
    /**
     * Raw MirrorFlip code as read, for example "01".
     */
    private String carInfo;
    DvrSettingDialog speedCamAlertDialog;
    /**
     * Read at index 19 by the rear-camera confirm handler. A null or shorter text counts as a bad
     * state.
     */
    private String rearStatusText;
    DvrSettingDialog speedLimitAlertDialog;
    DvrSettingDialog timeZoneDialog;
    DvrSettingDialog timeSyncDialog;
    private RadioButton resolutionButton;
    DvrSettingDialog pointAddDeleteDialog;
    TextView hintText;
    DvrSettingDialog flickerDialog;
    RelativeLayout itemLayout;
    DvrSettingDialog videoSosDialog;
    TextView parkGuardText;
    DvrSettingDialog soundSetDialog;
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
     * Park level: 0 off, 1 on, 2 high, 3 middle, 4 low.
     */
    private int parkGuardLevel = 0;
    /**
     * Collision level: 0 off, 1 high, 2 middle, 3 low.
     */
    private int protectLevel = 0;
    private int spareLevel = 0;
    private int imageSizeLevel = 0;
    private int soundRecordLevel = 0;
    private int videoLengthLevel = 0;
    private int shutterLevel = 0;
    private int timeStampLevel = 0;
    /**
     * Gesture photo switch: 1 on, 0 off. The image size confirm handler also sends it.
     */
    private int currentState = 0;
    private int warnSoundLevel = 0;
    private int timelapseLevel = 0;
    private int timelapsePowerOffLevel = 0;
    private int videoLengthDefault = 0;
    private int speedUnitLevel = 0;
    private int speedCamAlertLevel = 0;
    /**
     * Speed-limit index: 0 is km/h off, 1..16 are km/h limits, 17..32 are mph limits and 33 is mph
     * off. Every label mapping in this class uses this numbering.
     */
    private int speedLevel = 0;
    /**
     * Time zone index 0..26, where 12 is GMT00.
     */
    private int timeZoneLevel = 0;
    private int timeSyncLevel = 0;
    private int pointAddDeleteLevel = 0;
    int dogLevel = 0;
    int speechLevel = 0;
    /**
     * 0 by default and 2 once the firmware marker is seen. The parse never resets it.
     */
    private int fwVersionFlag = 0;
    /**
     * Both the starting volume and the fallback for a non-numeric value.
     */
    private int volumeLevel = 5;
    /**
     * Must stay an integer string for parseInt. The value "4" switches the time-lapse encoding so
     * that 1fps is level 4.
     */
    private String timelapseDefault = "-1";
    /**
     * Must stay an integer string, because the park dialog parses it.
     */
    private String parkGuardDefault = "-1";
    String pendingInfo = "";

    // to parse return info
    protected void parseMenuInfo(String retInfo) {

        // Reads the camera's menu reply into the level fields and their labels, then rebuilds
        // every settings dialog from those levels. Each setting is found by splitting on its key:
        // paragraphs[1] is the text after the first occurrence, and split("\n")[0] cuts it down to
        // the rest of that line. A missing key gives length 1 and skips the block, keeping the old
        // level and label. The same holds for a value that no branch recognises.
        String[] paragraphs = retInfo.split("Camera.Menu.GSensor=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];

            // The level index does not follow the LEVELn digit: OFF is 0, LEVEL4 is 1 (high),
            // LEVEL2 is 2 (middle) and LEVEL0 is 3 (low). The collision confirm handler labels
            // levels with the same numbers.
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

        // The key that is found is stored in CameraClient.parkingMenuKey on every parse.
        // ParkingGuard wins when present. Otherwise the key becomes ParkingMonitor, even when that
        // key is also missing.
        paragraphs = retInfo.split("ParkingGuard=");
        LogUtils.d("------park_guard_level====>Size:" + paragraphs.length);
        if (paragraphs.length > 1) {
            CameraClient.parkingMenuKey = "ParkingGuard";
        } else {
            paragraphs = retInfo.split("ParkingMonitor=");
            CameraClient.parkingMenuKey = "ParkingMonitor";
        }
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];

            // The on/off words are substring tests and come first, so any value containing ON is
            // shown as on before LOW, MIDDLE or HIGH are considered.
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

        paragraphs = retInfo.split("GesturePhoto=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            if (status.contains("ON")) {
                currentState = 1;
                gesturePhotoText.setText(R.string.xhf_on);
            } else if (status.contains("OFF")) {
                currentState = 0;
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

        // Image sizes are numbered downward from 5: 2MP is 5, 3MP is 4 and 5MP is 3. No label is
        // set here. The tests are substring matches in this order, so the first listed size
        // contained in the value wins.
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

        // Clip lengths use indices 0, 1, 2, 3 and 5. Index 4 is never produced here and has no
        // label in the confirm handler either.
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

        // Time stamp values are upper-cased and compared exactly. Anything unrecognised, including
        // an empty value, resets the level to 0 and the label to off. This differs from the other
        // settings, which keep their old state.
        paragraphs = retInfo.split("Camera.Menu.RecStamp=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            // The numbering is OFF 0, DATE 1, DATELOGO 2, ON 3, DATELOGOSPEED 4 and LOGO 5,
            // matching the labels in the time stamp confirm handler.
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

            // The firmware version is read only when a RecStamp entry exists, because this lookup
            // sits inside that block. Without RecStamp, fwVersionFlag keeps its previous value.
            paragraphs = retInfo.split("FWversion=");
            // Both spellings of the key are accepted. The lower-case "version" form is tried
            // first.
            if (paragraphs.length < 2) {
                paragraphs = retInfo.split("FWVersion=");
            }
            if (paragraphs.length >= 2) {
                // The dollar sign is escaped because split takes a regular expression, where a
                // bare $ is an end anchor. paragraphs[1] here runs to the next occurrence of the
                // key or to the end of the text, not just to the end of the line, so the second
                // segment can include later lines.
                String[] paragraphsL = paragraphs[1].split("\\$");
                // The length guard keeps substring(7, 8) in range, because the segment after the
                // first $ must have an eighth character. A missing or shorter segment leaves
                // fwVersionFlag unchanged.
                if (paragraphsL.length >= 2 && paragraphsL[1] != null && paragraphsL[1].length() >= 8) {
                    Log.e("DvrSettingActivity", "fwVersion====>" + paragraphsL[0] + "-------------" + paragraphsL[1]);
                    Log.e("DvrSettingActivity", "fwVersion_length====>" + paragraphsL.length);
                    // Only the character at index 7 of that segment is read. For a segment
                    // "ABCDEFG2…" it is "2", which sets the flag. Any other character leaves the
                    // flag as it was, and the parse never resets it to 0.
                    String MDVR_status = paragraphsL[1].substring(7, 8);
                    if ("2".equals(MDVR_status)) {
                        // fwVersionFlag is passed to the time stamp dialog built below, so this
                        // block has to run before that dialog is created.
                        fwVersionFlag = 2;
                    }
                }

            }
        }


        paragraphs = retInfo.split("Camera.Menu.Timelapse=");
        if (paragraphs.length > 1) {
            String tmpp = paragraphs[1].split("\n")[0];
            Log.i("DvrSettingActivity", "getMenuInfo2: tmpp = " + tmpp);
            // With timelapseDefault "4", a 1fps camera value is shown as plain on and stored as
            // level 4. Any other default maps 1fps to level 0 and shows the rate. The confirm
            // handler labels both 0 and 4, so either encoding displays correctly after a change.
            if (timelapseDefault.equals("4")) {
                if (tmpp.equals("1fps/s") || tmpp.contains("1fps")) {
                    timelapseLevel = 4;
                    timeLapseStatusText.setText(R.string.xhf_on);
                } else if (tmpp.equals("2fps/s") || tmpp.contains("2fps")) {
                    timelapseLevel = 1;
                    timeLapseStatusText.setText(R.string.xhf_2fps_1s);
                } else if (tmpp.equals("5fps/s") || tmpp.contains("5fps")) {
                    timelapseLevel = 2;
                    timeLapseStatusText.setText(R.string.xhf_5fps_1s);
                } else if (tmpp.toUpperCase().equals("OFF")) {
                    timelapseLevel = 3;
                    timeLapseStatusText.setText(R.string.xhf_off);
                }
            } else {
                if (tmpp.equals("1fps/s") || tmpp.contains("1fps")) {
                    timelapseLevel = 0;
                    timeLapseStatusText.setText(R.string.xhf_1fps_1s);
                } else if (tmpp.equals("2fps/s") || tmpp.contains("2fps")) {
                    timelapseLevel = 1;
                    timeLapseStatusText.setText(R.string.xhf_2fps_1s);
                } else if (tmpp.equals("5fps/s") || tmpp.contains("5fps")) {
                    timelapseLevel = 2;
                    timeLapseStatusText.setText(R.string.xhf_5fps_1s);
                } else if (tmpp.toUpperCase().equals("OFF")) {
                    timelapseLevel = 3;
                    timeLapseStatusText.setText(R.string.xhf_off);
                }
            }

        }

        // Power-off values are compared exactly and are case-sensitive. The indices are not in
        // duration order (8H is 3, 48H is 4), so the confirm handler's labels must follow this
        // same list.
        paragraphs = retInfo.split("Camera.Menu.TimelapsePowerOff=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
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

        // The Wi-Fi password is kept in wifiPassword and written to preferences under "wifi_pwd"
        // on every parse that contains it. Only the fact that it was received is logged, not the
        // value.
        paragraphs = retInfo.split("PWD=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];
            Log.i("DvrSettingActivity", "onResponse: old passcode received");
            wifiPassword = status;

            PrefsUtils.put(DvrSettingActivity.this, "wifi_pwd", wifiPassword);
        }

        // This block must stay above the SpeedLimitAlert block, because an off speed limit is
        // stored as 0 or 33 depending on the unit parsed here. "SpeedUint" is matched literally as
        // spelled. The tests are case-sensitive, so any other spelling of the unit leaves
        // speedUnitLevel as it was.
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

        // Speed camera alert indices are inverted compared with most switches here: ON is 0 and
        // OFF is 1. The selection listener below uses the same order for its labels.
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
            if (status.contains("OFF")) {
                // Off has two encodings: 0 in km/h mode and 33 in mph mode. If no unit entry was
                // parsed, speedUnitLevel keeps its previous value (0 on a fresh activity), so off
                // is stored as 0.
                if (speedUnitLevel == 0) {
                    speedLevel = 0;
                } else if (speedUnitLevel == 1) {
                    speedLevel = 33;
                }
                speedLimitAlertText.setText(R.string.xhf_off);
            } else if (status.contains("50km")) {
                speedLevel = 1;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_50);
            } else if (status.contains("60km")) {
                speedLevel = 2;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_60);
            } else if (status.contains("70km")) {
                speedLevel = 3;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_70);
            } else if (status.contains("80km")) {
                speedLevel = 4;
                speedLimitAlertText.setText(R.string.speed_limit_alert_km_80);
            } else if (status.contains("90km")) {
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
            // GMTD12, GMTD11 and GMTD10 are tested before GMTD1 because "GMTD1" is a substring of
            // each of them. Moving the GMTD1 test above them would map all three zones to index
            // 11.
            if (status.contains("GMTD12")) {
                // The zone index runs from west to east: GMTDn maps to 12 − n, GMT00 maps to 12
                // and GMTAn maps to 12 + n. For example, GMTD5 gives 7 and GMTA08 gives 20. The
                // full range is 0..26, and the time zone dialog's labels use the same numbering.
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
                // Eastern offsets are always written with two digits, so no GMTA value is a
                // substring of another and their order does not matter.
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

        // Time sync is inverted as well: ON is 0 and OFF is 1, as in its selection listener.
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

        // Flicker is upper-cased before matching, so 50Hz and 50HZ both count. The label here is
        // literal text, while the confirm handler uses string resources, so the two can read
        // differently.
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

        // Video SOS is inverted: ON is 0 and OFF is 1. The value is upper-cased, and OFF is tested
        // first.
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

        // The raw two-character code is kept in carInfo. The row is shown whenever the key is
        // present, even if the code is not one of 00, 01, 10 or 11, in which case the previous
        // label stays. These are exact comparisons.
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

        // A value made only of digits is parsed. Any other character, including a trailing "\r",
        // falls back to 5, the same value the field starts with. The number is shown as plain
        // text, not through a resource.
        paragraphs = retInfo.split("Camera.Menu.Volume=");
        if (paragraphs.length > 1) {
            String status = paragraphs[1].split("\n")[0];

            Pattern pattern = Pattern.compile("^[0-9]*$");

            if (pattern.matcher(status).matches()) {
                volumeLevel = Integer.parseInt(status);
            } else {
                volumeLevel = 5;
            }
            soundSetText.setText("" + volumeLevel);

        }

        // VideoRes, IMEI and ICCID are read from the infoText field, not from retInfo. infoText
        // and the static resolutionMap must both be non-null before this method runs.
        paragraphs = infoText.split("Camera.Menu.VideoRes=");
        if (paragraphs.length > 1) {
            // The first map key found, compared ignoring case, sets both the label and the static
            // currentResolution. The search runs over everything after the key, not only its line,
            // and follows the map's iteration order. If no key matches, both keep their previous
            // values.
            Iterator<String> iterator = resolutionMap.keySet().iterator();
            String key = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                if (paragraphs[1].toUpperCase().contains(key.toUpperCase())) {
                    resolutionText.setText(resolutionMap.get(key));
                    currentResolution = key;
                    break;
                }
            }
        }

        // 获得IMEI和ICCID
        paragraphs = infoText.split("Camera.Menu.IMEI=");
        // The IMEI/ICCID row needs both keys, and both values must be at least five characters
        // long. Anything else hides the row.
        String[] paragraphs1 = infoText.split("Camera.Menu.ICCID=");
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

        // Unlike the inverted switches above, Edog uses 1 for on and 0 for off.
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

        // The dialogs are rebuilt from the freshly parsed levels each time this method runs, so
        // every parse block above must come first. Each new dialog replaces its field together
        // with its listeners.
        formatSdDialog = new DvrSettingDialog(this, null, getString(R.string.dvr_format_sd_really),
                1, this);

        resetDefaultDialog = new DvrSettingDialog(this, null,
                getString(R.string.xhf_return_default_dialog), 1,
                this);

        // parseInt of parkGuardDefault throws NumberFormatException unless the field holds an
        // integer string. Its initial value "-1" parses. The selection and the confirm labels
        // share the 0..4 park numbering from the parse.
        parkGuardDialog = new DvrSettingDialog(this, parkGuardLevel, 8, Integer.parseInt(parkGuardDefault),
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
                HttpClient.getInstance().setParkGuard(DvrSettingActivity.this, parkGuardLevel, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                // Throughout this class, uiHandler gets message 4 on an OK reply
                                // and message 5 on an error or any other reply.
                                uiHandler.sendEmptyMessage(5);
                            }

                            @Override
                            public void onResponse(String response) {
                                // The label changes only after the camera replies OK, so a failed
                                // request leaves the previous label in place.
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
                                    uiHandler.sendEmptyMessage(4);
                                } else
                                    uiHandler.sendEmptyMessage(5);
                            }
                        }
                );

                // The dialog closes as soon as the request is sent, not when the reply arrives.
                parkGuardDialog.dismiss();

            }
        });

        // 碰撞灵敏度监听
        collideDialog = new DvrSettingDialog(this, protectLevel,
                9, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                protectLevel = selectedInt;
                LogUtils.d(protectLevel + "-----protect_level ");
                Log.i("DvrSettingActivity", "onRadioListener: protect_level---" + protectLevel);
            }
        });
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
                                uiHandler.sendEmptyMessage(5);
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
                                    uiHandler.sendEmptyMessage(4);
                                } else
                                    uiHandler.sendEmptyMessage(5);
                            }
                        });
                collideDialog.dismiss();
            }
        });

        // This dialog reports the chosen radio button rather than an index. The button's tag text
        // decides below whether the rear-camera check runs.
        rearCamDialog = new DvrSettingDialog(this, 10, new DvrSettingDialog.OnRatioSelectedListener() {
            @Override
            public void onRatioSelected(RadioButton resolutionButton) {
                DvrSettingActivity.this.resolutionButton = resolutionButton;
            }
        });

        rearCamDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // make sure the heartbeat is stopped
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                // The dialog is closed before any request is made.
                if (rearCamDialog != null)
                    rearCamDialog.dismiss();
                // stateError is false only when rearStatusText has at least 20 characters and the
                // character at index 19 is "1". A null or shorter text counts as an error and
                // skips the rear check. The length test keeps charAt(19) in range.
                boolean stateError = (DvrSettingActivity.this.rearStatusText == null) ||
                        (DvrSettingActivity.this.rearStatusText.length() < 20) ||
                        !String.valueOf(DvrSettingActivity.this.rearStatusText.charAt(19)).equals("1");

                // Only a choice whose tag contains "2160", with a good rear status, asks the
                // camera for its rear status first. Every other choice goes straight to
                // requestResolution.
                if (DvrSettingActivity.this.resolutionButton.getTag().toString().contains("2160") && !stateError) {
                    HttpClient.getInstance().getRearStatus(DvrSettingActivity.this, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Log.i("DvrSettingActivity", "onError: 获取后拉状态异常---" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("DvrSettingActivity", "onResponse: 后拉状态---" + response);
                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                // "RearStarus" is matched literally as spelled. When it reports
                                // ON, a toast is shown and no resolution is requested. A non-OK
                                // reply or an error also requests nothing.
                                if (response.contains("Camera.Menu.RearStarus=ON")) {
                                    ToastUtils.show(DvrSettingActivity.this, getString(R.string.xhf_reception), Toast.LENGTH_LONG);
                                } else {
                                    requestResolution();
                                }
                            }
                        }
                    });
                } else {
                    requestResolution();
                }
            }
        });

        imageSizeDialog = new DvrSettingDialog(this, imageSizeLevel,
                13, new DvrSettingDialog.OnIntSelectedListener() {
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
                HttpClient.getInstance().setImageSize(DvrSettingActivity.this, imageSizeLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: image size exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: image response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });

                // This handler also sends setGesturePhoto with the current currentState, alongside
                // the image size. Each of the two callbacks sets heartbeatEnabled back in its own
                // onAfter.
                HttpClient.getInstance().setGesturePhoto(DvrSettingActivity.this, currentState, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: gesture photo exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: gesture photo  response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });

                gesturePhotoDialog.dismiss();
            }
        });

        soundRecordDialog = new DvrSettingDialog(this, soundRecordLevel,
                14, new DvrSettingDialog.OnIntSelectedListener() {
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
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: sound record exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: sound record response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                            // The label follows the confirmed level only on an OK reply.
                            if (soundRecordLevel == 0) {
                                soundRecordText.setText(R.string.xhf_off);
                            } else if (soundRecordLevel == 1) {
                                soundRecordText.setText(R.string.xhf_on);
                            }
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                soundRecordDialog.dismiss();
            }
        });

        warnSoundDialog = new DvrSettingDialog(this, warnSoundLevel, 19, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                warnSoundLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: warn_sound_level---" + warnSoundLevel);
                // Here the label changes as soon as an option is picked, before the camera is
                // asked, so a failed confirm leaves the picked value on screen. The shutter,
                // gesture photo, speed unit, speed camera, speed limit, time zone and time sync
                // listeners behave the same way.
                if (warnSoundLevel == 0) {
                    tvWarnSound.setText(R.string.xhf_off);
                } else if (warnSoundLevel == 1) {
                    tvWarnSound.setText(R.string.xhf_on);
                }

            }
        });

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
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: warn sound exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: warn sound response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                warnSoundDialog.dismiss();
            }
        });


        // 视频时长
        videoLengthDialog = new DvrSettingDialog(this, videoLengthLevel,
                15, videoLengthDefault, new DvrSettingDialog.OnIntSelectedListener() {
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
                HttpClient.getInstance().setVideoClipTime(DvrSettingActivity.this, videoLengthLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: video length exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: video length response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                            // Index 4 has no label here, matching the parse, which never produces
                            // 4.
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
                            uiHandler.sendEmptyMessage(5);
                    }
                });

                videoLengthDialog.dismiss();
            }
        });
        // 快门声监听
        shutterDialog = new DvrSettingDialog(this, shutterLevel,
                16, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                shutterLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: shutter_level---" + shutterLevel);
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
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: photo shutter exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: photo shutter response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                shutterDialog.dismiss();
            }
        });

        // 时间戳监听
        timeStampDialog = new DvrSettingDialog(this, timeStampLevel,
                17, fwVersionFlag, new DvrSettingDialog.OnIntSelectedListener() {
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
                HttpClient.getInstance().setRecStamp(DvrSettingActivity.this, timeStampLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: time stamp exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: time stamp response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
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
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                timeStampDialog.dismiss();
            }
        });

        // 手势照相监听
        gesturePhotoDialog = new DvrSettingDialog(this, currentState,
                18, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                currentState = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: gesture_photo_level---" + currentState);
                if (currentState == 0) {
                    gesturePhotoText.setText(R.string.xhf_off);
                } else if (currentState == 1) {
                    gesturePhotoText.setText(R.string.xhf_on);
                }
            }
        });

        gesturePhotoDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                OkHttpUtils.getInstance().cancelTag("heartbeat");
                DvrApp.heartbeatEnabled = false;
                HttpClient.getInstance().setGesturePhoto(DvrSettingActivity.this, currentState, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: gesture photo exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: gesture photo  response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                gesturePhotoDialog.dismiss();
            }
        });

        //延时录制摄影
        timeLapseDialog = new DvrSettingDialog(this, timelapseLevel, 26, Integer.parseInt(timelapseDefault), new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                timelapseLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: time_lapse_level---" + timelapseLevel);
            }
        });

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
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: time lapse exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: time lapse  response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            // Both 0 (rate shown) and 4 (plain on) are labelled, which covers
                            // either timelapseDefault encoding from the parse.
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
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                timeLapseDialog.dismiss();
            }
        });


        //延时摄影断电设置
        timeLapsePowerOffDialog = new DvrSettingDialog(this, timelapsePowerOffLevel, 27, timelapsePowerOffDefault, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                timelapsePowerOffLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: gesture_photo_level---" + timelapsePowerOffLevel);
            }
        });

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
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: timeLapse power off exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: timeLapse power off  response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            // Same index-to-label list as the parse: 8H is 3 and 48H is 4.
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
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                timeLapsePowerOffDialog.dismiss();
            }
        });

        //速度单位
        speedUnitDialog = new DvrSettingDialog(this, speedUnitLevel, 20, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                speedUnitLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: speed_unit_level---" + speedUnitLevel);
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
                // Only the unit index is sent. The remapping of speedLevel below runs only after
                // an OK reply, so a failed switch leaves the old index untouched, although the
                // unit label was already changed on selection.
                HttpClient.getInstance().setSpeedUnit(DvrSettingActivity.this, speedUnitLevel, new StringCallback() {
                    @Override
                    public void onAfter() {
                        super.onAfter();
                        DvrApp.heartbeatEnabled = true;
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: speed unit exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: speed unit response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                            Log.i("DvrSettingActivity", "onResponse--971速度单位: speed_unit_level---" + speedUnitLevel);
                            // Switching units remaps the stored speed-limit index from one range
                            // to the other instead of resetting it. Km/h indices 1..16 pair with
                            // mph indices 17..32 by adding 16. Off is 0 in km/h mode and 33 in mph
                            // mode. For example, index 5 (90 km/h) becomes 21 (55 mph) when mph is
                            // confirmed, and 21 goes back to 5 when km/h is confirmed again.
                            if (speedUnitLevel == 0) {
                                // In km/h mode an index already in 0..16 keeps its value and only
                                // the label is refreshed. Indices 17..32 are carried back by
                                // subtracting 16, and 33 becomes 0.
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
                                    speedLevel=0;
                                    speedLimitAlertText.setText(R.string.xhf_off);
                                }
                            } else if (speedUnitLevel == 1) {
                                // In mph mode indices 1..16 are carried up by adding 16, and 0
                                // becomes 33. An index already in 17..33 keeps its value and only
                                // the label is refreshed.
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
                            // A unit switch changes only the app-side index and label. No
                            // speed-limit request goes to the camera here, so the camera keeps
                            // whatever limit it had until the speed-limit dialog is confirmed.
                            Log.i("DvrSettingActivity", "onYesClick: 新的自定测速---" + speedLevel);
                            //动态设置自定义测速
                            speedLimitAlertDialog = new DvrSettingDialog(DvrSettingActivity.this, speedLevel, 22, new DvrSettingDialog.OnIntSelectedListener() {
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

                            // The rebuilt dialog repeats the confirm logic of the original one.
                            // Both send whatever speedLevel holds at the moment of confirm, so a
                            // unit switch followed by a speed-limit confirm sends the converted
                            // index.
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
                                            uiHandler.sendEmptyMessage(5);
                                            Log.i("DvrSettingActivity", "onError: speed limit alert level exception---" + e.getMessage());
                                        }

                                        @Override
                                        public void onResponse(String response) {
                                            Log.i("DvrSettingActivity", "onResponse: speed limit alert level response---" + response);
                                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                                uiHandler.sendEmptyMessage(4);
                                            } else
                                                uiHandler.sendEmptyMessage(5);
                                        }
                                    });
                                    speedLimitAlertDialog.dismiss();
                                }
                            });

                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                speedUnitDialog.dismiss();
            }
        });

        //测速告警
        speedCamAlertDialog = new DvrSettingDialog(this, speedCamAlertLevel, 21, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                speedCamAlertLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: speed_camera_alert_level---" + speedCamAlertLevel);
                // Index 0 is on and 1 is off, matching the inverted parse.
                if (speedCamAlertLevel == 0) {
                    speedCameraAlertText.setText(R.string.xhf_on);
                } else if (speedCamAlertLevel == 1) {
                    speedCameraAlertText.setText(R.string.xhf_off);
                }
            }
        });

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
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: speed camera alert exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: speed camera alert response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                speedCamAlertDialog.dismiss();
            }
        });

        //超速告警
        speedLimitAlertDialog = new DvrSettingDialog(this, speedLevel, 22, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                speedLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: speed_limit_alert_level---" + speedLevel);
                // The label mapping covers both ranges: 0 and 33 are off, 1..16 are km/h and
                // 17..32 are mph.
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
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: speed limit alert level exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: speed limit alert level response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                speedLimitAlertDialog.dismiss();
            }
        });

        //GMT时区
        timeZoneDialog = new DvrSettingDialog(this, timeZoneLevel, 23, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                timeZoneLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: time_zone_level---" + timeZoneLevel);
                // The same west-to-east index as the parse: 0 is GMTD12, 12 is GMT00 and 26 is
                // GMTA14.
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
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: time zone exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: time zone response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                timeZoneDialog.dismiss();
            }
        });


        //时间同步
        timeSyncDialog = new DvrSettingDialog(this,timeSyncLevel, 24, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                timeSyncLevel = selectedInt;
                Log.i("DvrSettingActivity", "onRadioListener: time_sync_level---" + timeSyncLevel);
                // Index 0 is on and 1 is off, matching the inverted parse.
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
                        uiHandler.sendEmptyMessage(5);
                        Log.i("DvrSettingActivity", "onError: time sync exception---" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("DvrSettingActivity", "onResponse: time sync response---" + response);
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                    }
                });
                timeSyncDialog.dismiss();
            }
        });

        //添加测速
        pointAddDeleteDialog = new DvrSettingDialog(this,pointAddDeleteLevel, 25, new DvrSettingDialog.OnIntSelectedListener() {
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
                // Index 0 adds a position, 1 deletes the last one and 2 deletes all of them. Any
                // other index sends no request. The 0 argument is passed unchanged to each call.
                if (pointAddDeleteLevel == 0) {
                    HttpClient.getInstance().addPosition(DvrSettingActivity.this, 0, new StringCallback() {
                        @Override
                        public void onAfter() {
                            super.onAfter();
                            DvrApp.heartbeatEnabled = true;
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            uiHandler.sendEmptyMessage(5);
                            Log.i("DvrSettingActivity", "onError: add point exception---" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("DvrSettingActivity", "onResponse: add point response---" + response);
                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                uiHandler.sendEmptyMessage(4);
                            } else
                                uiHandler.sendEmptyMessage(5);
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
                            uiHandler.sendEmptyMessage(5);
                            Log.i("DvrSettingActivity", "onError: add point exception---" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("DvrSettingActivity", "onResponse: add point response---" + response);
                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                uiHandler.sendEmptyMessage(4);
                            } else
                                uiHandler.sendEmptyMessage(5);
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
                            uiHandler.sendEmptyMessage(5);
                            Log.i("DvrSettingActivity", "onError: add point exception---" + e.getMessage());
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("DvrSettingActivity", "onResponse: add point response---" + response);
                            if (response.contains(CameraClient.RESPONSE_OK)) {
                                uiHandler.sendEmptyMessage(4);
                            } else
                                uiHandler.sendEmptyMessage(5);
                        }
                    });
                }

                pointAddDeleteDialog.dismiss();
            }
        });

        // Only 0 and 1 are accepted. Any other selection keeps the previous flickerLevel.
        flickerDialog = new DvrSettingDialog(this, flickerLevel, 28, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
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
                // Flicker does not touch the heartbeat. A non-OK reply changes nothing and sends
                // no handler message.
                HttpClient.getInstance().setFlicker(DvrSettingActivity.this, flickerLevel, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        flickerDialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response) {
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
        videoSosDialog = new DvrSettingDialog(this, videoSosLevel, 29, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                // Only 0 (on) and 1 (off) are accepted. Any other selection keeps the previous
                // videoSosLevel.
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
                // No heartbeat handling here. The dialog stays open until the reply or error
                // arrives and then closes either way.
                HttpClient.getInstance().setVideoSos(DvrSettingActivity.this, videoSosLevel, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        videoSosDialog.dismiss();
                        uiHandler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            if (videoSosLevel == 0) {
                                tvVideoSos.setText(getResources().getString(R.string.xhf_on));
                            } else if (videoSosLevel == 1) {
                                tvVideoSos.setText(getResources().getString(R.string.xhf_off));
                            }
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                        videoSosDialog.dismiss();
                    }
                });
            }
        });

        // 主机音量
        soundSetDialog = new DvrSettingDialog(this, volumeLevel , 30, new DvrSettingDialog.OnIntSelectedListener() {
            @Override
            public void onIntSelected(int selectedInt) {
                volumeLevel = selectedInt;
            }
        });

        soundSetDialog.setConfirmListener(new DvrSettingDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The picked volume is sent as is. The dialog closes only when the request
                // completes, and the label changes only on an OK reply.
                HttpClient.getInstance().setVolume(DvrSettingActivity.this, volumeLevel, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        soundSetDialog.dismiss();
                        uiHandler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.contains(CameraClient.RESPONSE_OK)) {
                            soundSetText.setText("" + volumeLevel);
                            uiHandler.sendEmptyMessage(4);
                        } else
                            uiHandler.sendEmptyMessage(5);
                        soundSetDialog.dismiss();
                    }
                });
            }
        });

        // 请稍后对话框
        progressDialog = new DvrSettingDialog(this, null,
                getString(R.string.dvr_sdcard_format_msg), 5,
                null);

        // Written at the end of every parse, after all dialogs exist.
        PrefsUtils.put(DvrApp.getInstance().getApplicationContext(), "c_model", "m_setting");
    }
}
