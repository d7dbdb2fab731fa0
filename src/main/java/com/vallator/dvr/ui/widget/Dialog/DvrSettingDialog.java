/*
 * Builds the app's settings and prompt dialogs on one Dialog subclass. Each constructor picks a
 * form, either by a DIALOG_TYPE_ code or by its argument list, loads that form's layout with
 * setContentView and wires its views. Most pickers first check the radio button for the current
 * code. They then attach a change listener that turns the checked button back into an int code and
 * passes it to the OnIntSelectedListener given at construction. The pickers' OK buttons read the
 * shared confirmListener field only when tapped. The password forms check their text fields in the
 * click handler and hand the result to an OnPasswordListener. The static timeLapseEnabled flag and
 * DvrApp.timeStampMode are global state read while a form is built, so they must be set before
 * construction.
 */
package com.vallator.dvr.ui.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.ui.device.DvrSettingActivity;
import com.vallator.dvr.ui.widget.warkiz.widget.IndicatorSeekBar;
import com.vallator.dvr.ui.widget.warkiz.widget.IndicatorSeekParams;
import com.vallator.dvr.ui.widget.warkiz.widget.OnIndicatorSeekListener;
import com.vallator.dvr.utils.DisplayUtils;
import com.vallator.dvr.utils.ScreenUtils;
import com.vallator.dvr.utils.ToastUtils;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;

import java.util.Iterator;

/**
 * One instance shows one form at a time. A show method replaces the whole content view, so calling
 * a second show method on the same instance drops the first form's views and handlers.
 */
public class DvrSettingDialog extends Dialog {
    /**
     * Tag shared by every Log.i call in the class.
     */
    private static final String LOG_TAG = "CustomProgressDialog";
    /**
     * Wi-Fi name set by setWifiSsid and written into wifi_ssid_tv; it stays null until that call.
     */
    private String ssid = null;
    /**
     * Password that the change-password form compares the old-password field against. It is loaded
     * from preferences in that constructor, or set to the fixed default when nothing is stored.
     */
    private String storedPassword;
    /**
     * Used to measure the screen for the width, to inflate the resolution buttons and to load
     * toast strings. Every constructor sets it except the single-argument one.
     */
    private Context context = null;
    /**
     * Type codes that the constructors switch on to pick a form. The numbers do not follow
     * declaration order (the time-lapse pair is 26 and 27 and is declared before 20), so always
     * compare by constant.
     */
    public static final int DIALOG_TYPE_FINISH = 1;
    public static final int DIALOG_TYPE_2 = 2;
    public static final int DIALOG_TYPE_3 = 3;
    public static final int DIALOG_TYPE_ONE_CLICK_LOAD = 4;
    public static final int DIALOG_TYPE_NO_CLICK_LOAD = 5;
    public static final int DIALOG_TYPE_ONE_CLICK_MSG = 6;
    public static final int DIALOG_TYPE_7 = 7;
    public static final int DIALOG_TYPE_PARK_GUARD = 8;
    public static final int DIALOG_TYPE_PROTECT = 9;
    public static final int DIALOG_TYPE_RATIO = 10;
    public static final int DIALOG_TYPE_ADD_DEVICE_HELP = 11;
    public static final int DIALOG_TYPE_BLUETOOTH = 12;
    public static final int DIALOG_TYPE_IMAGE_SIZE = 13;
    public static final int DIALOG_TYPE_SOUND_RECORD = 14;
    public static final int DIALOG_TYPE_VIDEO_LENGTH = 15;
    public static final int DIALOG_TYPE_SHUTTER_SOUND = 16;
    public static final int DIALOG_TYPE_TIME_STAMP = 17;
    public static final int DIALOG_TYPE_GESTURE_PHOTO = 18;
    public static final int DIALOG_TYPE_WARN_SOUND = 19;
    public static final int DIALOG_TYPE_TIME_LAPSE = 26;
    public static final int DIALOG_TYPE_TIME_LAPSE_POWER_OFF = 27;
    public static final int DIALOG_TYPE_SPEED_UNIT = 20;
    public static final int DIALOG_TYPE_SPEED_CAMERA_ALERT_OPTION = 21;
    public static final int DIALOG_TYPE_SPEED_LIMIT_ALERT = 22;
    public static final int DIALOG_TYPE_TIME_ZONE = 23;
    public static final int DIALOG_TYPE_SYNC_TIME = 24;
    public static final int DIALOG_TYPE_ADD_DELETE_POINT = 25;
    public static final int DIALOG_TYPE_FREQUENCY = 28;
    public static final int DIALOG_TYPE_SPEED_CAMERA_ALERT = 29;
    public static final int DIALOG_TYPE_VOLUME = 30;
    public static final int DIALOG_TYPE_MIRROR = 31;
    /**
     * Global switch that showTimeLapseDialog reads when it builds its form. It is static, so one
     * setting affects every dialog built afterwards, and changing it does not update a form that
     * is already built.
     */
    public static boolean timeLapseEnabled;

    /**
     * Base constructor that most picker constructors chain to. It only applies the theme and
     * stores the context, and leaves the content empty until a show method runs.
     */
    public DvrSettingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Volume slider form. The bar starts at checkId only when checkId is 0 to 9; otherwise it
     * keeps the layout's own progress.
     */
    private void showVolumeDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.layout_volume);
        IndicatorSeekBar indicatorSeekBar = findViewById(R.id.mSeekBar);
        if (checkId >= 0 && checkId < 10) {
            indicatorSeekBar.setProgress(checkId);
        }
        indicatorSeekBar.setOnSeekChangeListener(new OnIndicatorSeekListener() {
            @Override
            public void onSeeking(IndicatorSeekParams seekParams) {

            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // Reporting in onStopTrackingTouch rather than onSeeking sends one value per drag.
                // A drag from 3 to 7 gives the listener a single call with 7.
                if (listener != null) {
                    listener.onIntSelected(seekBar.getProgress());
                }
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // This edits the attributes object in place. The setAttributes call at the end of the
        // method applies it together with the width.
        attributes.gravity = Gravity.CENTER;
        View button = findViewById(R.id.ok_bt);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // confirmListener is read at tap time. A listener set after construction is still
                // used, and with none set the tap does nothing.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // On a screen 1080 pixels wide this gives 702 pixels; the int cast drops any fraction.
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Two-button confirmation form. Both buttons call actionListener with no null check, so it
     * must not be null. Neither button dismisses the dialog, so the listener has to.
     */
    public void showFinishDialog(final String tabType, String message, final OnDialogActionListener actionListener) {
        setContentView(R.layout.custom_dialog_finish);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button cancel_bt = findViewById(R.id.cancel_bt);
        // An empty or null message keeps the title text that the layout already has.
        if (!TextUtils.isEmpty(message)) {
            TextView messageTitleTv = findViewById(R.id.message_title);
            messageTitleTv.setText(message);
        }

        cancel_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCancel();
            }
        });

        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onConfirm();
            }
        });
    }

    /**
     * 设置弹窗message
     */
    public void showOneClickMsgDialog(final String tabType, String message) {
        // Single-button message form. OK only dismisses the dialog, and no listener is told about
        // it.
        setContentView(R.layout.custom_dialog_one_click_msg);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        if (!TextUtils.isEmpty(message)) {
            TextView messageTitleTv = findViewById(R.id.message_title);
            messageTitleTv.setText(message);
        }
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 底部按钮文字设置
     */
    public void setButtonTexts(String left, String right) {
        // Needs a layout that has both cancel_bt and ok_bt, as the finish and Bluetooth forms do,
        // so call it after the show method. The left text goes to ok_bt and the right text to
        // cancel_bt.
        Button cancel_bt = findViewById(R.id.cancel_bt);
        cancel_bt.setText(right);
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setText(left);
    }

    /**
     * Only the single-argument constructor's buttons read this listener, and they read it at tap
     * time.
     */
    public OnPasswordListener passwordListener;
    /**
     * The show methods take their own OnDialogActionListener argument, and inside them that
     * argument hides this field.
     */
    public OnDialogActionListener actionListener;
    public OnIntSelectedListener selectListener;
    /**
     * Shared OK-button callback for the picker forms. Each picker's OK handler reads it on tap, so
     * it can be set after the constructor has built the form.
     */
    public OnConfirmListener confirmListener;

    /**
     * Video-length picker whose visible options depend on deviceType. The codes are 0, 1, 2, 3 and
     * 5, matching the button suffixes; there is no 4.
     */
    public void showVideoLengthDialog(int checkId, int deviceType, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_video_length);
        RadioButton video_length_00 = findViewById(R.id.video_length_00);
        RadioButton video_length_01 = findViewById(R.id.video_length_01);
        RadioButton video_length_02 = findViewById(R.id.video_length_02);
        RadioButton video_length_03 = findViewById(R.id.video_length_03);
        RadioButton video_length_05 = findViewById(R.id.video_length_05);
        // Everything starts hidden so each device type lists only its own options. Type 0 shows
        // 00, 01 and 03; type 1 shows 01, 02 and 03; type 2 shows 01, 03 and 05. Any other type
        // leaves all five hidden.
        video_length_00.setVisibility(View.GONE);
        video_length_01.setVisibility(View.GONE);
        video_length_02.setVisibility(View.GONE);
        video_length_03.setVisibility(View.GONE);
        video_length_05.setVisibility(View.GONE);

        if (deviceType == 0) {
            video_length_00.setVisibility(View.VISIBLE);
            video_length_01.setVisibility(View.VISIBLE);
            video_length_03.setVisibility(View.VISIBLE);
        } else  if (deviceType == 1) {
            video_length_01.setVisibility(View.VISIBLE);
            video_length_02.setVisibility(View.VISIBLE);
            video_length_03.setVisibility(View.VISIBLE);
        } else if (deviceType == 2) {
            video_length_01.setVisibility(View.VISIBLE);
            video_length_03.setVisibility(View.VISIBLE);
            video_length_05.setVisibility(View.VISIBLE);
        }

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        View ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_video_length = findViewById(R.id.video_length_rg);
        // The check happens before the change listener is attached, so it reports nothing. A code
        // of 4, or any other unknown value, falls back to 01, the one option visible for all three
        // listed device types.
        switch (checkId) {
            case 0:
                rg_video_length.check(R.id.video_length_00);
                break;
            case 1:
                rg_video_length.check(R.id.video_length_01);
                break;
            case 2:
                rg_video_length.check(R.id.video_length_02);
                break;
            case 3:
                rg_video_length.check(R.id.video_length_03);
                break;
            case 5:
                rg_video_length.check(R.id.video_length_05);
                break;
            default:
                rg_video_length.check(R.id.video_length_01);
        }

        rg_video_length.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                // Starts at 1 so an unmatched id reports the same fallback that the pre-check
                // uses.
                int selectId = 1;
                switch (checkedBtnId) {
                    case R.id.video_length_00:
                        selectId = 0;
                        break;
                    case R.id.video_length_01:
                        selectId = 1;
                        break;
                    case R.id.video_length_02:
                        selectId = 2;
                        break;
                    case R.id.video_length_03:
                        selectId = 3;
                        break;
                    case R.id.video_length_05:
                        selectId = 5;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Two-option speed-camera picker with codes 0 and 1. It shares its layout with
     * showSpeedCameraAlertOptionDialog.
     */
    public void showSpeedCameraAlertDialog(int checkId, final OnIntSelectedListener
            listener) {
        setContentView(R.layout.custom_dialog_set_speed_camera_alert);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        View ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_speed_camera_alert = findViewById(R.id.speed_camera_alert_rg);
        // There is no default branch, so a code other than 0 or 1 leaves whatever the layout
        // checks on its own.
        switch (checkId) {
            case 0:
                rg_speed_camera_alert.check(R.id.speed_camera_alert_00);
                break;
            case 1:
                rg_speed_camera_alert.check(R.id.speed_camera_alert_01);
                break;
        }
        rg_speed_camera_alert.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                // Any button other than 01 reports 0.
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.speed_camera_alert_00:
                        selectId = 0;
                        break;
                    case R.id.speed_camera_alert_01:
                        selectId = 1;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Two-option shutter-sound picker. Codes other than 0 or 1 check 00. Any checked button other
     * than 01 reports 0, so the reported value is always 0 or 1.
     */
    public void showShutterSoundDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_shutter_sound);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_protect = findViewById(R.id.shutter_sound_rg);
        switch (checkId) {
            case 0:
                rg_protect.check(R.id.shutter_sound_00);
                break;
            case 1:
                rg_protect.check(R.id.shutter_sound_01);
                break;
            default:
                rg_protect.check(R.id.shutter_sound_00);
        }
        // The listener is attached after the pre-check, so opening the form reports nothing until
        // the user changes the choice.
        rg_protect.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.shutter_sound_01:
                        selectId = 1;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Same two-option shape as the shutter-sound form, on its own layout. Button 01 reports 1,
     * every other button reports 0, and unknown incoming codes show 00.
     */
    public void showSoundRecordDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_sound_record);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        View ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_protect = findViewById(R.id.sound_record_rg);
        switch (checkId) {
            case 0:
                rg_protect.check(R.id.sound_record_00);
                break;
            case 1:
                rg_protect.check(R.id.sound_record_01);
                break;
            default:
                rg_protect.check(R.id.sound_record_00);
        }
        rg_protect.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.sound_record_01:
                        selectId = 1;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Routed by DIALOG_TYPE_SPEED_CAMERA_ALERT_OPTION. Button 01 reports 1 and any other button
     * reports 0.
     */
    public void showSpeedCameraAlertOptionDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_speed_camera_alert);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_speed_camera_alert = findViewById(R.id.speed_camera_alert_rg);
        // Unlike the DIALOG_TYPE_SPEED_CAMERA_ALERT form, which uses the same layout, unknown
        // codes fall back to option 00 here.
        switch (checkId) {
            case 0:
                rg_speed_camera_alert.check(R.id.speed_camera_alert_00);
                break;
            case 1:
                rg_speed_camera_alert.check(R.id.speed_camera_alert_01);
                break;
            default:
                rg_speed_camera_alert.check(R.id.speed_camera_alert_00);
        }
        rg_speed_camera_alert.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.speed_camera_alert_01:
                        selectId = 1;
                        break;
                }
                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Two unit-specific layouts share one code range. Codes 0 to 16 are the km/h options and 17 to
     * 33 the mph options, so the code alone decides which layout loads. For example, code 20 loads
     * the mph layout and checks mph_04, because mph_01 to mph_16 stand for 17 to 32.
     */
    public void showSpeedLimitAlertDialog(int checkId, final OnIntSelectedListener listener) {
        Log.i(LOG_TAG, "speedLimitAlertRadioGroupDialog: checkId ==" + checkId);
        // A negative code also lands here and falls to the default, 00. A code of 34 or more
        // matches neither branch, so no layout loads, but the width is still set at the end.
        if (checkId <= 16) {
            //kmh
            setContentView(R.layout.custom_dialog_set_speed_limit_alert_kmh);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            Button ok_bt = findViewById(R.id.ok_bt);
            ok_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            RadioGroup rg_speed_limit_alert_kmh = findViewById(R.id.speed_limit_alert_kmh_rg);
            // Codes 0 to 16 map one to one onto the button suffixes; for example, 9 checks kmh_09.
            switch (checkId) {
                case 0:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_00);
                    break;
                case 1:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_01);
                    break;
                case 2:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_02);
                    break;
                case 3:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_03);
                    break;
                case 4:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_04);
                    break;
                case 5:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_05);
                    break;
                case 6:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_06);
                    break;
                case 7:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_07);
                    break;
                case 8:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_08);
                    break;
                case 9:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_09);
                    break;
                case 10:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_10);
                    break;
                case 11:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_11);
                    break;
                case 12:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_12);
                    break;
                case 13:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_13);
                    break;
                case 14:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_14);
                    break;
                case 15:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_15);
                    break;
                case 16:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_16);
                    break;
                default:
                    rg_speed_limit_alert_kmh.check(R.id.speed_limit_alert_kmh_00);
                    break;
            }

            rg_speed_limit_alert_kmh.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                    // Button 00 and any unmatched id report 0, the same option the pre-check uses
                    // for out-of-range codes.
                    int selectId = 0;
                    switch (checkedBtnId) {
                        case R.id.speed_limit_alert_kmh_00:
                            selectId = 0;
                            break;
                        case R.id.speed_limit_alert_kmh_01:
                            selectId = 1;
                            break;
                        case R.id.speed_limit_alert_kmh_02:
                            selectId = 2;
                            break;
                        case R.id.speed_limit_alert_kmh_03:
                            selectId = 3;
                            break;
                        case R.id.speed_limit_alert_kmh_04:
                            selectId = 4;
                            break;
                        case R.id.speed_limit_alert_kmh_05:
                            selectId = 5;
                            break;
                        case R.id.speed_limit_alert_kmh_06:
                            selectId = 6;
                            break;
                        case R.id.speed_limit_alert_kmh_07:
                            selectId = 7;
                            break;
                        case R.id.speed_limit_alert_kmh_08:
                            selectId = 8;
                            break;
                        case R.id.speed_limit_alert_kmh_09:
                            selectId = 9;
                            break;
                        case R.id.speed_limit_alert_kmh_10:
                            selectId = 10;
                            break;
                        case R.id.speed_limit_alert_kmh_11:
                            selectId = 11;
                            break;
                        case R.id.speed_limit_alert_kmh_12:
                            selectId = 12;
                            break;
                        case R.id.speed_limit_alert_kmh_13:
                            selectId = 13;
                            break;
                        case R.id.speed_limit_alert_kmh_14:
                            selectId = 14;
                            break;
                        case R.id.speed_limit_alert_kmh_15:
                            selectId = 15;
                            break;
                        case R.id.speed_limit_alert_kmh_16:
                            selectId = 16;
                            break;
                    }

                    if (listener != null)
                        listener.onIntSelected(selectId);
                }
            });
        } else if (checkId < 34) {
            //mph
            setContentView(R.layout.custom_dialog_set_speed_limit_alert_mph);
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            Button ok_bt = findViewById(R.id.ok_bt);
            ok_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });

            RadioGroup rg_speed_limit_alert_mph = findViewById(R.id.speed_limit_alert_mph_rg);
            // mph_00 comes last in the range: code 33 selects it, not 17, and the default also
            // falls back to it.
            switch (checkId) {
                case 17:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_01);
                    break;
                case 18:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_02);
                    break;
                case 19:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_03);
                    break;
                case 20:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_04);
                    break;
                case 21:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_05);
                    break;
                case 22:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_06);
                    break;
                case 23:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_07);
                    break;
                case 24:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_08);
                    break;
                case 25:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_09);
                    break;
                case 26:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_10);
                    break;
                case 27:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_11);
                    break;
                case 28:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_12);
                    break;
                case 29:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_13);
                    break;
                case 30:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_14);
                    break;
                case 31:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_15);
                    break;
                case 32:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_16);
                    break;
                case 33:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_00);
                    break;
                default:
                    rg_speed_limit_alert_mph.check(R.id.speed_limit_alert_mph_00);
                    break;
            }


            rg_speed_limit_alert_mph.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                    // Starts at 33 so mph_00 and any unmatched id report the code of mph_00, which
                    // keeps results between 17 and 33. Picking mph_16 reports 32.
                    int selectId = 33;
                    switch (checkedBtnId) {
                        case R.id.speed_limit_alert_mph_01:
                            selectId = 17;
                            break;
                        case R.id.speed_limit_alert_mph_02:
                            selectId = 18;
                            break;
                        case R.id.speed_limit_alert_mph_03:
                            selectId = 19;
                            break;
                        case R.id.speed_limit_alert_mph_04:
                            selectId = 20;
                            break;
                        case R.id.speed_limit_alert_mph_05:
                            selectId = 21;
                            break;
                        case R.id.speed_limit_alert_mph_06:
                            selectId = 22;
                            break;
                        case R.id.speed_limit_alert_mph_07:
                            selectId = 23;
                            break;
                        case R.id.speed_limit_alert_mph_08:
                            selectId = 24;
                            break;
                        case R.id.speed_limit_alert_mph_09:
                            selectId = 25;
                            break;
                        case R.id.speed_limit_alert_mph_10:
                            selectId = 26;
                            break;
                        case R.id.speed_limit_alert_mph_11:
                            selectId = 27;
                            break;
                        case R.id.speed_limit_alert_mph_12:
                            selectId = 28;
                            break;
                        case R.id.speed_limit_alert_mph_13:
                            selectId = 29;
                            break;
                        case R.id.speed_limit_alert_mph_14:
                            selectId = 30;
                            break;
                        case R.id.speed_limit_alert_mph_15:
                            selectId = 31;
                            break;
                        case R.id.speed_limit_alert_mph_16:
                            selectId = 32;
                            break;
                    }
                    if (listener != null)
                        listener.onIntSelected(selectId);
                }
            });
        }

        // Runs for every branch, including the one that loaded no layout.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Speed-unit picker with codes 0 and 1. Unknown codes show 00, and each change is also logged.
     */
    public void showSpeedUnitDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_speed_unit);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_speed_unit = findViewById(R.id.speed_unit_rg);
        switch (checkId) {
            case 0:
                rg_speed_unit.check(R.id.speed_unit_00);
                break;
            case 1:
                rg_speed_unit.check(R.id.speed_unit_01);
                break;
            default:
                rg_speed_unit.check(R.id.speed_unit_00);
        }

        rg_speed_unit.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.speed_unit_01:
                        selectId = 1;
                        break;
                }
                Log.i(LOG_TAG, "onCheckedChanged: 速度单位点击---" + selectId);
                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Two-option sync-time picker. Unknown codes fall back to 00, and any button except 01 reports
     * 0.
     */
    public void showSyncTimeDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_sync_time);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_sync_time = findViewById(R.id.sync_time_rg);
        switch (checkId) {
            case 0:
                rg_sync_time.check(R.id.sync_time_00);
                break;
            case 1:
                rg_sync_time.check(R.id.sync_time_01);
                break;
            default:
                rg_sync_time.check(R.id.sync_time_00);
        }
        rg_sync_time.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.sync_time_01:
                        selectId = 1;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Three-option time-stamp picker with all options visible. Codes 0 to 2 match buttons 00 to
     * 02, and any other code checks 00. The device-dependent variant is showTimeStampDialogAlt.
     */
    public void showTimeStampDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_time_stamp);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_time_stamp = findViewById(R.id.time_stamp_rg);
        RadioButton time_stamp_01 = findViewById(R.id.time_stamp_01);
        RadioButton time_stamp_02 = findViewById(R.id.time_stamp_02);
        switch (checkId) {
            case 0:
                rg_time_stamp.check(R.id.time_stamp_00);
                break;
            case 1:
                rg_time_stamp.check(R.id.time_stamp_01);
                break;
            case 2:
                rg_time_stamp.check(R.id.time_stamp_02);
                break;
            default:
                rg_time_stamp.check(R.id.time_stamp_00);
        }
        rg_time_stamp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.time_stamp_01:
                        selectId = 1;
                        break;
                    case R.id.time_stamp_02:
                        selectId = 2;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Time-zone picker with 27 options. Codes 0 to 26 match the button suffixes one to one; for
     * example, code 8 checks time_zone_08, and picking it reports 8.
     */
    public void showTimeZoneDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_time_zone);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_time_zone = findViewById(R.id.time_zone_rg);
        // There is no default branch. A code outside 0 to 26 leaves the layout's own initial
        // check, and nothing is reported until the user picks.
        switch (checkId) {
            case 0:
                rg_time_zone.check(R.id.time_zone_00);
                break;
            case 1:
                rg_time_zone.check(R.id.time_zone_01);
                break;
            case 2:
                rg_time_zone.check(R.id.time_zone_02);
                break;
            case 3:
                rg_time_zone.check(R.id.time_zone_03);
                break;
            case 4:
                rg_time_zone.check(R.id.time_zone_04);
                break;
            case 5:
                rg_time_zone.check(R.id.time_zone_05);
                break;
            case 6:
                rg_time_zone.check(R.id.time_zone_06);
                break;
            case 7:
                rg_time_zone.check(R.id.time_zone_07);
                break;
            case 8:
                rg_time_zone.check(R.id.time_zone_08);
                break;
            case 9:
                rg_time_zone.check(R.id.time_zone_09);
                break;
            case 10:
                rg_time_zone.check(R.id.time_zone_10);
                break;
            case 11:
                rg_time_zone.check(R.id.time_zone_11);
                break;
            case 12:
                rg_time_zone.check(R.id.time_zone_12);
                break;
            case 13:
                rg_time_zone.check(R.id.time_zone_13);
                break;
            case 14:
                rg_time_zone.check(R.id.time_zone_14);
                break;
            case 15:
                rg_time_zone.check(R.id.time_zone_15);
                break;
            case 16:
                rg_time_zone.check(R.id.time_zone_16);
                break;
            case 17:
                rg_time_zone.check(R.id.time_zone_17);
                break;
            case 18:
                rg_time_zone.check(R.id.time_zone_18);
                break;
            case 19:
                rg_time_zone.check(R.id.time_zone_19);
                break;
            case 20:
                rg_time_zone.check(R.id.time_zone_20);
                break;
            case 21:
                rg_time_zone.check(R.id.time_zone_21);
                break;
            case 22:
                rg_time_zone.check(R.id.time_zone_22);
                break;
            case 23:
                rg_time_zone.check(R.id.time_zone_23);
                break;
            case 24:
                rg_time_zone.check(R.id.time_zone_24);
                break;
            case 25:
                rg_time_zone.check(R.id.time_zone_25);
                break;
            case 26:
                rg_time_zone.check(R.id.time_zone_26);
                break;
        }

        rg_time_zone.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                // Button 00 and any unmatched id report 0.
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.time_zone_00:
                        selectId = 0;
                        break;
                    case R.id.time_zone_01:
                        selectId = 1;
                        break;
                    case R.id.time_zone_02:
                        selectId = 2;
                        break;
                    case R.id.time_zone_03:
                        selectId = 3;
                        break;
                    case R.id.time_zone_04:
                        selectId = 4;
                        break;
                    case R.id.time_zone_05:
                        selectId = 5;
                        break;
                    case R.id.time_zone_06:
                        selectId = 6;
                        break;
                    case R.id.time_zone_07:
                        selectId = 7;
                        break;
                    case R.id.time_zone_08:
                        selectId = 8;
                        break;
                    case R.id.time_zone_09:
                        selectId = 9;
                        break;
                    case R.id.time_zone_10:
                        selectId = 10;
                        break;
                    case R.id.time_zone_11:
                        selectId = 11;
                        break;
                    case R.id.time_zone_12:
                        selectId = 12;
                        break;
                    case R.id.time_zone_13:
                        selectId = 13;
                        break;
                    case R.id.time_zone_14:
                        selectId = 14;
                        break;
                    case R.id.time_zone_15:
                        selectId = 15;
                        break;
                    case R.id.time_zone_16:
                        selectId = 16;
                        break;
                    case R.id.time_zone_17:
                        selectId = 17;
                        break;
                    case R.id.time_zone_18:
                        selectId = 18;
                        break;
                    case R.id.time_zone_19:
                        selectId = 19;
                        break;
                    case R.id.time_zone_20:
                        selectId = 20;
                        break;
                    case R.id.time_zone_21:
                        selectId = 21;
                        break;
                    case R.id.time_zone_22:
                        selectId = 22;
                        break;
                    case R.id.time_zone_23:
                        selectId = 23;
                        break;
                    case R.id.time_zone_24:
                        selectId = 24;
                        break;
                    case R.id.time_zone_25:
                        selectId = 25;
                        break;
                    case R.id.time_zone_26:
                        selectId = 26;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Two-option warning-sound picker, built the same way as the other on/off pickers: unknown
     * codes show 00, and only button 01 reports 1.
     */
    public void showWarnSoundDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_warn_sound);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_warn_sound = findViewById(R.id.warn_sound_rg);
        switch (checkId) {
            case 0:
                rg_warn_sound.check(R.id.warn_sound_00);
                break;
            case 1:
                rg_warn_sound.check(R.id.warn_sound_01);
                break;
            default:
                rg_warn_sound.check(R.id.warn_sound_00);
        }
        rg_warn_sound.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.warn_sound_01:
                        selectId = 1;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Any loss of window focus closes the dialog, so these forms never stay open behind a window
     * that has taken focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            dismiss();
        }
    }

    /**
     * Same two-button shape as showFinishDialog, on the Bluetooth layout. The message replaces the
     * title only when it is not empty. Both buttons call actionListener, which must not be null,
     * and neither button dismisses the dialog.
     */
    public void showBluetoothDialog(final String ssid, String message, final OnDialogActionListener actionListener) {
        setContentView(R.layout.custom_dialog_bluetooth);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button cancle_bt = findViewById(R.id.cancel_bt);
        if (!TextUtils.isEmpty(message)) {
            TextView messageTitleTv = findViewById(R.id.message_title);
            messageTitleTv.setText(message);
        }
        cancle_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCancel();
            }
        });

        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onConfirm();
            }
        });

    }

    /**
     * Four-option picker with codes 0 to 3 mapped to buttons 00 to 03. Unknown codes show 00, and
     * unmatched ids report 0.
     */
    public void showProtectDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_protect);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_protect = findViewById(R.id.protect_rg);
        switch (checkId) {
            case 0:
                rg_protect.check(R.id.protect_00);
                break;
            case 1:
                rg_protect.check(R.id.protect_01);
                break;
            case 2:
                rg_protect.check(R.id.protect_02);
                break;
            case 3:
                rg_protect.check(R.id.protect_03);
                break;
            default:
                rg_protect.check(R.id.protect_00);
        }
        rg_protect.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.protect_01:
                        selectId = 1;
                        break;
                    case R.id.protect_02:
                        selectId = 2;
                        break;
                    case R.id.protect_03:
                        selectId = 3;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * 照片分辨率
     */
    public void showImageSizeDialog(int checkId, final OnIntSelectedListener listener) {
        // The reported codes run opposite to the pre-check codes. Code 0 checks 00, but picking 00
        // reports 5; picking 01 reports 4 and picking 02 reports 3. If a reported value of 3 to 5
        // is passed back in as checkId, it lands on the default and checks 00.
        setContentView(R.layout.custom_dialog_set_image_size);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_image_size = findViewById(R.id.image_size_rg);
        switch (checkId) {
            case 0:
                rg_image_size.check(R.id.image_size_00);
                break;
            case 1:
                rg_image_size.check(R.id.image_size_01);
                break;
            case 2:
                rg_image_size.check(R.id.image_size_02);
                break;
            default:
                rg_image_size.check(R.id.image_size_00);
        }
        rg_image_size.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                // Starts at 5, so image_size_00 and any unmatched id report 5.
                int selectId = 5;
                switch (checkedBtnId) {
                    case R.id.image_size_01:
                        selectId = 4;
                        break;
                    case R.id.image_size_02:
                        selectId = 3;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Applies the progress-dialog theme. ssid is passed on as the message argument; the ssid field
     * is set only by setWifiSsid.
     */
    public DvrSettingDialog(Context context, String ssid) {
        this(context, R.style.CustomProgressDialog, ssid);
        this.context = context;
    }

    /**
     * The message argument only selects this overload. It is neither stored nor shown, so the
     * caller's show method must set the text.
     */
    public DvrSettingDialog(Context context, int theme, String message) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Loading message with an OK button that only dismisses. Unlike showNoClickLoadDialog, it
     * stays cancelable and has no timer.
     */
    public void showOneClickLoadDialog(final String tabType, String message) {
        setContentView(R.layout.custom_dialog_one_click_load);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        if (!TextUtils.isEmpty(message)) {
            TextView messageTitleTv = findViewById(R.id.message_title);
            messageTitleTv.setText(message);
        }
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Needs a loaded layout that contains message_title; otherwise findViewById returns null and
     * setText throws. updateMessageTitle is the variant that checks for null.
     */
    public void setMessageTitle(String wifi) {
        TextView messageTitleTv = findViewById(R.id.message_title);
        messageTitleTv.setText(wifi);
    }

    /**
     * The form is picked by type: DIALOG_TYPE_PROTECT, DIALOG_TYPE_IMAGE_SIZE to
     * DIALOG_TYPE_ADD_DELETE_POINT (values 13 to 25), DIALOG_TYPE_TIME_LAPSE_POWER_OFF,
     * DIALOG_TYPE_FREQUENCY, DIALOG_TYPE_SPEED_CAMERA_ALERT and DIALOG_TYPE_VOLUME.
     * DIALOG_TYPE_PARK_GUARD and DIALOG_TYPE_TIME_LAPSE are not handled here. Any type not listed
     * leaves the dialog without content.
     */
    public DvrSettingDialog(Context context, int checkId, int type, final OnIntSelectedListener listener) {
        // The form is built inside the constructor, before the caller can set confirmListener.
        // This works because the OK handlers read the field only when tapped.
        this(context, R.style.CustomProgressDialog);
        this.context = context;
        if (type == DIALOG_TYPE_PROTECT) {
            showProtectDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_IMAGE_SIZE) {
            showImageSizeDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_SOUND_RECORD) {
            showSoundRecordDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_VIDEO_LENGTH) {
            // No device type is given here, so the video lengths of device type 0 are offered.
            showVideoLengthDialog(checkId, 0, listener);
        } else if (type == DIALOG_TYPE_SHUTTER_SOUND) {
            showShutterSoundDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_TIME_STAMP) {
            showTimeStampDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_GESTURE_PHOTO) {
            showGesturePhotoDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_WARN_SOUND) {
            showWarnSoundDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_TIME_LAPSE_POWER_OFF) {
            // type itself is passed as deviceType, so with the value 27 the power-off form takes
            // its default branch: 00, 01 and 02 are shown and 03 is hidden.
            showTimeLapsePowerOffDialog(checkId, type, listener);
        } else if (type == DIALOG_TYPE_SPEED_UNIT) {
            showSpeedUnitDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_SPEED_CAMERA_ALERT_OPTION) {
            showSpeedCameraAlertOptionDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_SPEED_LIMIT_ALERT) {
            showSpeedLimitAlertDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_TIME_ZONE) {
            showTimeZoneDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_SYNC_TIME) {
            showSyncTimeDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_ADD_DELETE_POINT) {
            showAddDeletePointDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_FREQUENCY) {
            showSetFrequencyDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_SPEED_CAMERA_ALERT) {
            showSpeedCameraAlertDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_VOLUME) {
            showVolumeDialog(checkId, listener);
        }
    }

    /**
     * Message that the user cannot close with the back key or an outside tap. It closes itself
     * 6000 ms (1000 * 6) after each show.
     */
    public void showNoClickLoadDialog(final String tabType, String message) {
        setContentView(R.layout.custom_dialog_no_click_load);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        if (!TextUtils.isEmpty(message)) {
            TextView messageTitleTv = findViewById(R.id.message_title);
            messageTitleTv.setText(message);
        }
        // Without this, the back key could close the dialog before the timer does.
        setCancelable(false);
        // The timer starts in onShow rather than here, so the six seconds count from when the
        // dialog appears. Showing it again after a dismiss starts a fresh timer.
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // new Handler() binds to the looper of the thread running onShow, the UI thread,
                // so the delayed dismiss runs there.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Covers the case where the dialog was already dismissed within the six
                        // seconds.
                        if (isShowing()) {
                            dismiss();
                        }
                    }
                }, 1000 * 6);
            }
        });

    }

    /**
     * Help sheet with a single button, help_ok_bt. The button calls actionListener.onConfirm with
     * no null check and does not dismiss the dialog.
     */
    private void showAddDeviceHelpDialog(final OnDialogActionListener actionListener) {
        setContentView(R.layout.custom_dialog_add_device_help);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        findViewById(R.id.help_ok_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onConfirm();
            }
        });
    }

    /**
     * Device-dependent time-stamp picker with six options. Codes 0 to 5 match buttons 00 to 05.
     */
    public void showTimeStampDialogAlt(int checkId, int deviceId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_time_stamp);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_time_stamp = findViewById(R.id.time_stamp_rg);
        RadioButton time_stamp_00 = findViewById(R.id.time_stamp_00);
        RadioButton time_stamp_01 = findViewById(R.id.time_stamp_01);
        RadioButton time_stamp_02 = findViewById(R.id.time_stamp_02);
        RadioButton time_stamp_03 = findViewById(R.id.time_stamp_03);
        RadioButton time_stamp_04 = findViewById(R.id.time_stamp_04);
        RadioButton time_stamp_05 = findViewById(R.id.time_stamp_05);
        // All six options start hidden, and the global DvrApp.timeStampMode decides which ones
        // return. Type 0 shows 00 to 02; 1 shows 00 and 03; 2 shows 00 and 01; 3 shows 02 and 04;
        // 5 shows 00, 01, 02 and 05. Any other type, including 4, leaves every option hidden.
        time_stamp_00.setVisibility(View.GONE);
        time_stamp_01.setVisibility(View.GONE);
        time_stamp_02.setVisibility(View.GONE);
        time_stamp_03.setVisibility(View.GONE);
        time_stamp_04.setVisibility(View.GONE);
        time_stamp_05.setVisibility(View.GONE);
        switch (DvrApp.timeStampMode) {
            case 0:
                time_stamp_00.setVisibility(View.VISIBLE);
                time_stamp_01.setVisibility(View.VISIBLE);
                time_stamp_02.setVisibility(View.VISIBLE);
                break;
            case 1:
                time_stamp_00.setVisibility(View.VISIBLE);
                time_stamp_03.setVisibility(View.VISIBLE);
                break;
            case 2:
                time_stamp_00.setVisibility(View.VISIBLE);
                time_stamp_01.setVisibility(View.VISIBLE);
                break;
            case 3:
                time_stamp_02.setVisibility(View.VISIBLE);
                time_stamp_04.setVisibility(View.VISIBLE);
                break;
            case 5:
                time_stamp_00.setVisibility(View.VISIBLE);
                time_stamp_05.setVisibility(View.VISIBLE);
                time_stamp_01.setVisibility(View.VISIBLE);
                time_stamp_02.setVisibility(View.VISIBLE);
                break;
        }

        // The pre-check ignores visibility. With DvrApp.timeStampMode 1 and code 1, the checked
        // button 01 is hidden. Unknown codes check 00.
        switch (checkId) {
            case 0:
                rg_time_stamp.check(R.id.time_stamp_00);
                break;
            case 1:
                rg_time_stamp.check(R.id.time_stamp_01);
                break;
            case 2:
                rg_time_stamp.check(R.id.time_stamp_02);
                break;
            case 3:
                rg_time_stamp.check(R.id.time_stamp_03);
                break;
            case 4:
                rg_time_stamp.check(R.id.time_stamp_04);
                break;
            case 5:
                rg_time_stamp.check(R.id.time_stamp_05);
                break;
            default:
                rg_time_stamp.check(R.id.time_stamp_00);
        }
        rg_time_stamp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                // Button 00 and any unmatched id report 0.
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.time_stamp_01:
                        selectId = 1;
                        break;
                    case R.id.time_stamp_02:
                        selectId = 2;
                        break;
                    case R.id.time_stamp_03:
                        selectId = 3;
                        break;
                    case R.id.time_stamp_04:
                        selectId = 4;
                        break;
                    case R.id.time_stamp_05:
                        selectId = 5;
                        break;
                }
                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Parking-guard picker whose options depend on parkguardDialogType. Type 3 shows 00 plus high,
     * middle and low; every other type shows 00 and 01. The codes are 0 for 00, 1 for 01, and 2, 3
     * and 4 for high, middle and low.
     */
    public void showParkguardDialog(int checkId, int parkguardDialogType, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_parkguard);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        findViewById(R.id.ok_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        RadioButton park_00 = findViewById(R.id.park_00);
        RadioButton park_01 = findViewById(R.id.park_01);
        RadioButton park_high = findViewById(R.id.park_high);
        RadioButton park_middle = findViewById(R.id.park_middle);
        RadioButton park_low = findViewById(R.id.park_low);
        // Visibility is reset first, so the form starts from the two-option set before the type 3
        // override is applied.
        park_00.setVisibility(View.VISIBLE);
        park_01.setVisibility(View.VISIBLE);
        park_high.setVisibility(View.GONE);
        park_middle.setVisibility(View.GONE);
        park_low.setVisibility(View.GONE);

        if (parkguardDialogType == 3) {
            park_00.setVisibility(View.VISIBLE);
            park_01.setVisibility(View.GONE);
            park_high.setVisibility(View.VISIBLE);
            park_middle.setVisibility(View.VISIBLE);
            park_low.setVisibility(View.VISIBLE);
        }

        RadioGroup rg_protect = findViewById(R.id.park_rg);
        // With type 3 and code 1, the hidden park_01 is checked. Codes outside 0 to 4 check 00.
        switch (checkId) {
            case 0:
                rg_protect.check(R.id.park_00);
                break;
            case 1:
                rg_protect.check(R.id.park_01);
                break;
            case 2:
                rg_protect.check(R.id.park_high);
                break;
            case 3:
                rg_protect.check(R.id.park_middle);
                break;
            case 4:
                rg_protect.check(R.id.park_low);
                break;
            default:
                rg_protect.check(R.id.park_00);
        }
        rg_protect.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.park_01:
                        selectId = 1;
                        break;
                    case R.id.park_high:
                        selectId = 2;
                        break;
                    case R.id.park_middle:
                        selectId = 3;
                        break;
                    case R.id.park_low:
                        selectId = 4;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Two-option gesture-photo picker. Unknown codes show 00, and only button 01 reports 1.
     */
    public void showGesturePhotoDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_gesture_photo);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_gesture_photo = findViewById(R.id.gesture_photo_rg);
        switch (checkId) {
            case 0:
                rg_gesture_photo.check(R.id.gesture_photo_00);
                break;
            case 1:
                rg_gesture_photo.check(R.id.gesture_photo_01);
                break;
            default:
                rg_gesture_photo.check(R.id.gesture_photo_00);
        }
        rg_gesture_photo.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.gesture_photo_01:
                        selectId = 1;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Time-lapse picker whose codes 0 to 4 match buttons 00 to 04. Visibility is set in three
     * passes: first 03 and 04 are hidden and 00 to 02 shown, then 03 follows timeLapseEnabled,
     * then deviceType 4 replaces the set with 03 and 04 only.
     */
    public void showTimeLapseDialog(int checkId, int deviceType, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_time_lapse);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);

        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        findViewById(R.id.time_lapse_03).setVisibility(View.GONE);
        findViewById(R.id.time_lapse_04).setVisibility(View.GONE);

        findViewById(R.id.time_lapse_00).setVisibility(View.VISIBLE);
        findViewById(R.id.time_lapse_01).setVisibility(View.VISIBLE);
        findViewById(R.id.time_lapse_02).setVisibility(View.VISIBLE);

        if (timeLapseEnabled) {
            findViewById(R.id.time_lapse_03).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.time_lapse_03).setVisibility(View.GONE);
        }

        // For deviceType 4 this overrides timeLapseEnabled, so 03 is shown whatever the flag says.
        if (deviceType == 4) {
            findViewById(R.id.time_lapse_03).setVisibility(View.VISIBLE);
            findViewById(R.id.time_lapse_04).setVisibility(View.VISIBLE);

            findViewById(R.id.time_lapse_00).setVisibility(View.GONE);
            findViewById(R.id.time_lapse_01).setVisibility(View.GONE);
            findViewById(R.id.time_lapse_02).setVisibility(View.GONE);
        }

        RadioGroup rg_time_lapse = findViewById(R.id.time_lapse_rg);

        // The pre-check does not look at visibility. With deviceType 4 and code 0, the hidden
        // button 00 is checked.
        switch (checkId) {
            case 0:
                rg_time_lapse.check(R.id.time_lapse_00);
                break;
            case 1:
                rg_time_lapse.check(R.id.time_lapse_01);
                break;
            case 2:
                rg_time_lapse.check(R.id.time_lapse_02);
                break;
            case 3:
                rg_time_lapse.check(R.id.time_lapse_03);
                break;
            case 4:
                rg_time_lapse.check(R.id.time_lapse_04);
                break;
            default:
                rg_time_lapse.check(R.id.time_lapse_00);
        }
        rg_time_lapse.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                // Button 00 and any unmatched id report 0.
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.time_lapse_01:
                        selectId = 1;
                        break;
                    case R.id.time_lapse_02:
                        selectId = 2;
                        break;
                    case R.id.time_lapse_03:
                        selectId = 3;
                        break;

                    case R.id.time_lapse_04:
                        selectId = 4;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);

    }

    /**
     * Power-off picker. Codes 0 to 3 map to buttons 00 to 03, and code 4 maps to the button named
     * 48. deviceType 2 shows 00, 01 and 03. deviceType 4 shows 00, 01, 02 and 48 and leaves 03 as
     * the layout has it. Any other type shows 00, 01 and 02.
     */
    public void showTimeLapsePowerOffDialog(int checkId, int deviceType, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_time_lapse_power_off);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        findViewById(R.id.ok_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });

        RadioButton time_lapse_power_off_00 = findViewById(R.id.time_lapse_power_off_00);
        RadioButton time_lapse_power_off_03 = findViewById(R.id.time_lapse_power_off_03);
        RadioButton time_lapse_power_off_01 = findViewById(R.id.time_lapse_power_off_01);
        RadioButton time_lapse_power_off_02 = findViewById(R.id.time_lapse_power_off_02);
        RadioButton time_lapse_power_off_48 = findViewById(R.id.time_lapse_power_off_48);
        // Hidden first, so only deviceType 4 shows it.
        time_lapse_power_off_48.setVisibility(View.GONE);

        if (deviceType == 2) {
            time_lapse_power_off_00.setVisibility(View.VISIBLE);
            time_lapse_power_off_03.setVisibility(View.VISIBLE);
            time_lapse_power_off_01.setVisibility(View.VISIBLE);
            time_lapse_power_off_02.setVisibility(View.GONE);
        } else if (deviceType == 4) {
            time_lapse_power_off_00.setVisibility(View.VISIBLE);
            time_lapse_power_off_01.setVisibility(View.VISIBLE);
            time_lapse_power_off_02.setVisibility(View.VISIBLE);
            time_lapse_power_off_48.setVisibility(View.VISIBLE);
        } else {
            time_lapse_power_off_00.setVisibility(View.VISIBLE);
            time_lapse_power_off_03.setVisibility(View.GONE);
            time_lapse_power_off_01.setVisibility(View.VISIBLE);
            time_lapse_power_off_02.setVisibility(View.VISIBLE);
        }

        RadioGroup rg_time_lapse_power_off = findViewById(R.id.time_lapse_power_off_rg);
        switch (checkId) {
            case 0:
                rg_time_lapse_power_off.check(R.id.time_lapse_power_off_00);
                break;
            case 1:
                rg_time_lapse_power_off.check(R.id.time_lapse_power_off_01);
                break;
            case 2:
                rg_time_lapse_power_off.check(R.id.time_lapse_power_off_02);
                break;
            case 3:
                rg_time_lapse_power_off.check(R.id.time_lapse_power_off_03);
                break;
            case 4:
                rg_time_lapse_power_off.check(R.id.time_lapse_power_off_48);
                break;
            default:
                rg_time_lapse_power_off.check(R.id.time_lapse_power_off_00);
        }
        rg_time_lapse_power_off.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.time_lapse_power_off_01:
                        selectId = 1;
                        break;
                    case R.id.time_lapse_power_off_02:
                        selectId = 2;
                        break;
                    case R.id.time_lapse_power_off_03:
                        selectId = 3;
                        break;
                    // The button named 48 reports 4, not 48; in this method it is the only button
                    // whose name and code differ.
                    case R.id.time_lapse_power_off_48:
                        selectId = 4;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    //反转镜像
    public interface OnMirrorChangeListener {
        /**
         * Receives a two-character flag string: the left-right flip first, then upside-down. Each
         * character is '0' for on and '1' for off, the same format the constructor reads.
         */
        void onMirrorChange(String stringFlag);
    }

    /**
     * Mirror form for DIALOG_TYPE_MIRROR; any other type leaves the dialog empty. stringFlag must
     * be exactly two characters. The first sets the left-right switch and the second the
     * upside-down switch, with '0' meaning on.
     */
    public DvrSettingDialog(Context context, String stringFlag, int type, OnMirrorChangeListener dialogActionListener) {
        this(context, R.style.CustomProgressDialog);

        if (type == DIALOG_TYPE_MIRROR) {
            setContentView(R.layout.dvr_layout_mirror);
            final Switch mUpsideDown = findViewById(R.id.mUpsideDown);
            final Switch mFlipLeftRight = findViewById(R.id.mFlipLeftRight);
            // A null flag, or one that is not two characters long, returns right after the layout
            // loads. The OK button then gets no handler, and the window keeps its default gravity
            // and width.
            if (stringFlag == null || stringFlag.length() != 2) {
                return;
            }

            String flipLeftRightFlag = String.valueOf(stringFlag.charAt(0));
            String upsideDownFlag = String.valueOf(stringFlag.charAt(1));
            // Any character other than '0' counts as off; for example, "0a" shows flip on and
            // upside-down off.
            if ("0".equals(flipLeftRightFlag)) {
                mFlipLeftRight.setChecked(true);
            } else {
                mFlipLeftRight.setChecked(false);
            }

            if ("0".equals(upsideDownFlag)) {
                mUpsideDown.setChecked(true);
            } else {
                mUpsideDown.setChecked(false);
            }

            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            findViewById(R.id.ok_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The mapping runs in reverse here: on becomes "0" and off becomes "1".
                    // Starting from "10" and turning the flip switch on, OK reports "00".
                    boolean flipLeftRightChecked = mFlipLeftRight.isChecked();
                    String newFlipLeftRightFlag = "0";
                    if (!flipLeftRightChecked) {
                        newFlipLeftRightFlag = "1";
                    }

                    // 上下翻转
                    String newUpsideDownFlag = "0";
                    boolean upsideDownChecked = mUpsideDown.isChecked();
                    if (!upsideDownChecked) {
                        newUpsideDownFlag = "1";
                    }
                    // OK does not dismiss the dialog; the listener decides when to close it.
                    if (dialogActionListener != null)
                        dialogActionListener.onMirrorChange(newFlipLeftRightFlag + newUpsideDownFlag);
                }
            });

            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
            getWindow().setAttributes(params);
        }
    }

    /**
     * Two-option frequency picker that reuses the protect_ ids in its own layout, shifted by one.
     * Code 0 checks protect_01 and code 1 checks protect_02. Picking protect_02 reports 1 and any
     * other button reports 0, so code 0 goes to protect_01 and comes back as 0.
     */
    public void showSetFrequencyDialog(int checkId, OnIntSelectedListener listener) {
        setContentView(R.layout.layout_set_frequency);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        findViewById(R.id.ok_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_protect = findViewById(R.id.protect_rg);
        // There is no default branch, so other codes leave the layout's initial check.
        switch (checkId) {
            case 0:
                rg_protect.check(R.id.protect_01);
                break;
            case 1:
                rg_protect.check(R.id.protect_02);
                break;
        }
        rg_protect.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.protect_02:
                        selectId = 1;
                        break;
                }

                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    //--------分辨率------------

    /**
     * 选择分辨率
     */
    public interface OnRatioSelectedListener {
        /**
         * Receives the RadioButton itself; its tag holds the resolution key and its text the
         * display value.
         */
        void onRatioSelected(RadioButton radioButton);
    }

    /**
     * Builds one RadioButton for each entry of DvrSettingActivity.resolutionMap, so that static
     * map and currentResolution must be filled before this runs. The button matching
     * currentResolution is checked and reported to the listener right away, while the form is
     * being built.
     */
    public void showRatioDialog(final OnRatioSelectedListener listener) {
        setContentView(R.layout.layout_set_ratio);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;

        RadioGroup rg_ratio = findViewById(R.id.ratio_rg_);
        // Clears any buttons the layout declares, so the group holds only the generated ones.
        rg_ratio.removeAllViews();

        // Buttons appear in the order the map's key set returns its keys.
        Iterator<String> iter = DvrSettingActivity.resolutionMap.keySet().iterator();
        int w = DisplayUtils.getScreenWidth(context);
        // 80 dp converted to pixels for each button's height; each button's width is the full
        // screen width.
        int h = DisplayUtils.dip2px(context, 80.0F);

        while (iter.hasNext()) {
            String key = iter.next();
            String value = DvrSettingActivity.resolutionMap.get(key);
            // Each button carries its key in its tag, which is the value a listener should read;
            // the text is only for display.
            RadioButton tempView = (RadioButton) LayoutInflater.from(context).inflate(R.layout.layout_radiobutton_style, null);
            tempView.setText(value);
            tempView.setTag(key);
            tempView.setWidth(w);
            tempView.setHeight(h);
            tempView.setGravity(Gravity.CENTER_VERTICAL);

            // Added before the check because RadioGroup.check works on the group's children.
            rg_ratio.addView(tempView);

            // The change listener is not attached yet, so this direct call is the only report of
            // the initial choice. If no key equals currentResolution, nothing is checked and
            // nothing is reported; a null currentResolution never matches, because equals is
            // called on the key.
            if (key.equals(DvrSettingActivity.currentResolution)) {
                rg_ratio.check(tempView.getId());
                if (listener != null) {
                    listener.onRatioSelected(tempView);
                }
            }
        }

        rg_ratio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                // findViewById turns the checked id back into the generated button, so the
                // listener gets the view and can read its tag.
                if (listener != null)
                    listener.onRatioSelected(findViewById(checkedBtnId)) ;
            }
        });


        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);

        findViewById(R.id.ok_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
    }

    //----------分辨率-------------

    public DvrSettingDialog(Context context, int checkId, int type, int deviceType, final OnIntSelectedListener listener) {
        // This routes like the four-argument constructor, but adds DIALOG_TYPE_PARK_GUARD and
        // DIALOG_TYPE_TIME_LAPSE and passes deviceType to the forms whose options depend on the
        // device. DIALOG_TYPE_TIME_STAMP here opens the device-dependent timestamp form.
        // DIALOG_TYPE_FREQUENCY, DIALOG_TYPE_SPEED_CAMERA_ALERT and DIALOG_TYPE_VOLUME are not
        // handled.
        this(context, R.style.CustomProgressDialog);
        // Any type not listed leaves the dialog empty. Because no show method ran, it also keeps
        // the theme's width.
        this.context = context;
        if (type == DIALOG_TYPE_PARK_GUARD) {
            showParkguardDialog(checkId, deviceType, listener);
        } else if (type == DIALOG_TYPE_PROTECT) {
            showProtectDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_IMAGE_SIZE) {
            showImageSizeDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_SOUND_RECORD) {
            showSoundRecordDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_VIDEO_LENGTH) {
            showVideoLengthDialog(checkId, deviceType, listener);
        } else if (type == DIALOG_TYPE_SHUTTER_SOUND) {
            showShutterSoundDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_TIME_STAMP) {
            // deviceType is passed along here, but the visible timestamp options come from
            // DvrApp.timeStampMode.
            showTimeStampDialogAlt(checkId, deviceType, listener);
        } else if (type == DIALOG_TYPE_GESTURE_PHOTO) {
            showGesturePhotoDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_WARN_SOUND) {
            showWarnSoundDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_TIME_LAPSE) {
            showTimeLapseDialog(checkId, deviceType, listener);
        } else if (type == DIALOG_TYPE_TIME_LAPSE_POWER_OFF) {
            showTimeLapsePowerOffDialog(checkId, deviceType, listener);
        } else if (type == DIALOG_TYPE_SPEED_UNIT) {
            showSpeedUnitDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_SPEED_CAMERA_ALERT_OPTION) {
            showSpeedCameraAlertOptionDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_SPEED_LIMIT_ALERT) {
            showSpeedLimitAlertDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_TIME_ZONE) {
            showTimeZoneDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_SYNC_TIME) {
            showSyncTimeDialog(checkId, listener);
        } else if (type == DIALOG_TYPE_ADD_DELETE_POINT) {
            showAddDeletePointDialog(checkId, listener);
        }
    }

    /**
     * Checks for null, so on a form without message_title it does nothing.
     */
    public void updateMessageTitle(String message) {
        TextView messageTitleTv = findViewById(R.id.message_title);
        if (messageTitleTv != null) {
            messageTitleTv.setText(message);
        }
    }

    /**
     * DIALOG_TYPE_FINISH, DIALOG_TYPE_ONE_CLICK_LOAD, DIALOG_TYPE_NO_CLICK_LOAD,
     * DIALOG_TYPE_ONE_CLICK_MSG, DIALOG_TYPE_ADD_DEVICE_HELP and DIALOG_TYPE_BLUETOOTH each load a
     * form. DIALOG_TYPE_7 and DIALOG_TYPE_PARK_GUARD, and any other value, load nothing, but the
     * width is still set.
     */
    public DvrSettingDialog(Context context, String tabType, String message, int type, OnDialogActionListener actionListener) {
        // Goes through the three-argument constructor, so message appears only where the chosen
        // show method sets it.
        this(context, R.style.CustomProgressDialog, message);
        if (type == DIALOG_TYPE_FINISH) {
            showFinishDialog(tabType, message, actionListener);
        } else if (type == DIALOG_TYPE_ONE_CLICK_LOAD) {
            showOneClickLoadDialog(tabType, message);
        } else if (type == DIALOG_TYPE_ONE_CLICK_MSG) {
            showOneClickMsgDialog(tabType, message);
        } else if (type == DIALOG_TYPE_NO_CLICK_LOAD) {
            showNoClickLoadDialog(tabType, message);
        } else if (type != DIALOG_TYPE_7 && type != DIALOG_TYPE_PARK_GUARD) {
            if (type == DIALOG_TYPE_ADD_DEVICE_HELP) {
                showAddDeviceHelpDialog(actionListener);
            } else if (type == DIALOG_TYPE_BLUETOOTH) {
                showBluetoothDialog(tabType, message, actionListener);
            }
        }
        // The width is applied after the form, for every type, including those that loaded
        // nothing.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
    }

    /**
     * Only DIALOG_TYPE_RATIO builds a form, the resolution list; any other type leaves the dialog
     * empty.
     */
    public DvrSettingDialog(Context context, int type, OnRatioSelectedListener listener) {
        this(context, R.style.CustomProgressDialog);
        this.context = context;
        if (type == DIALOG_TYPE_RATIO) {
            showRatioDialog(listener);
        }
    }

    /**
     * 底部按钮文字选择确认
     */
    public interface OnConfirmListener {
        /**
         * Called by each picker's OK button. It takes no value, because the selection was already
         * reported through OnIntSelectedListener on each change.
         */
        void onConfirm();
    }

    /**
     * Three-option picker whose codes 0 to 2 match buttons 00 to 02. Other codes leave the
     * layout's initial check, and unmatched ids report 0.
     */
    public void showAddDeletePointDialog(int checkId, final OnIntSelectedListener listener) {
        setContentView(R.layout.custom_dialog_set_add_delete_point);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        Button ok_bt = findViewById(R.id.ok_bt);
        ok_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        RadioGroup rg_add_delete_point = findViewById(R.id.add_delete_point_rg);
        switch (checkId) {
            case 0:
                rg_add_delete_point.check(R.id.add_delete_point_00);
                break;
            case 1:
                rg_add_delete_point.check(R.id.add_delete_point_01);
                break;
            case 2:
                rg_add_delete_point.check(R.id.add_delete_point_02);
                break;
        }

        rg_add_delete_point.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedBtnId) {
                int selectId = 0;
                switch (checkedBtnId) {
                    case R.id.add_delete_point_01:
                        selectId = 1;
                        break;
                    case R.id.add_delete_point_02:
                        selectId = 2;
                        break;
                }
                if (listener != null)
                    listener.onIntSelected(selectId);
            }
        });
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);


    }

    /**
     * Change-password form. The old field must equal the password stored under the preference key
     * wifi_pwd. The new password must be at least 8 characters, differ from the old one and be
     * typed twice. On success, onPasswordSet gets tipsLoadingMsg as its first argument and the new
     * password as its second, and the dialog dismisses.
     */
    public DvrSettingDialog(Context context, String tipsLoadingMsg, boolean checkPassword, OnPasswordListener listener) {
        this(context, R.style.CustomSelectDialog, tipsLoadingMsg);
        setContentView(R.layout.add_dvr_dialog);
        final EditText oldPasscodeEt = findViewById(R.id.wifi_pwd_et);
        final EditText newPasscodeEt = findViewById(R.id.wifi_new_passcode_et);
        final EditText newPasscodeAgainEt = findViewById(R.id.wifi_new_passcode_again_et);
        Button cancleBt = findViewById(R.id.cancle_bt);
        Button connectIotBt = findViewById(R.id.connect_device_bt);
        // When nothing is stored, the default is an empty string, which triggers the branch below.
        storedPassword = PrefsUtils.get(context, "wifi_pwd", "");
        if (TextUtils.isEmpty(storedPassword)) {
            // 未保存密码时隐藏旧密码输入框，使用默认密码
            findViewById(R.id.wifi_ssid_tv).setVisibility(View.GONE);
            oldPasscodeEt.setVisibility(View.GONE);
            // Filling the hidden field with the default lets the old-password check pass without
            // the user typing it.
            oldPasscodeEt.setText("12345678");
            storedPassword = "12345678";
        } else {
            findViewById(R.id.wifi_ssid_tv).setVisibility(View.VISIBLE);
            oldPasscodeEt.setVisibility(View.VISIBLE);
        }

        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is called with no null check, so it must not be null. Cancel also
                // dismisses the dialog.
                listener.onCancel();
                dismiss();
            }
        });
        connectIotBt.setOnClickListener(null);
        connectIotBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields are trimmed, so leading and trailing spaces never count toward
                // the 8-character minimum.
                String oldPasscode = oldPasscodeEt.getText().toString().trim();
                String newPasscode = newPasscodeEt.getText().toString().trim();
                String newPasscodeAgain = newPasscodeAgainEt.getText().toString().trim();
                Log.i(LOG_TAG, "onClick: change passcode");

                // Checks run in a fixed order and stop at the first failure, showing one toast:
                // old empty, old shorter than 8, old not matching, new empty, new shorter than 8,
                // new equal to old, repeat empty, repeat shorter than 8, repeat different. There
                // is no upper length limit here, unlike the 32 in the reset form.
                if (TextUtils.isEmpty(oldPasscode)) {
                    ToastUtils.showToast(context, context.getString(R.string.xhf_original_passcode), Toast.LENGTH_SHORT);
                } else if (oldPasscode.length() >= 8) {
                    // A wrong old password gets the same generic error toast as an old password
                    // shorter than 8.
                    if (!oldPasscode.equals(storedPassword)) {
                        Log.i(LOG_TAG, "onClick: 826");
                        ToastUtils.showToast(context, context.getString(R.string.xhf_pwd_error), Toast.LENGTH_SHORT);
                        return;
                    }

                    if (TextUtils.isEmpty(newPasscode)) {
                        ToastUtils.showToast(context, context.getString(R.string.dvr_pwd_is_one), Toast.LENGTH_SHORT);
                        return;
                    }
                    if (newPasscode.length() < 8) {
                        Log.i(LOG_TAG, "onClick: 834");
                        ToastUtils.showToast(context, context.getString(R.string.xhf_pwd_error), Toast.LENGTH_SHORT);
                        return;
                    }

                    // An unchanged password gets the same message as an empty new one.
                    if (newPasscode.equals(oldPasscode)) {
                        Log.i(LOG_TAG, "onClick: 838");
                        ToastUtils.showToast(context, context.getString(R.string.dvr_pwd_is_one), Toast.LENGTH_SHORT);
                        return;
                    }

                    if (newPasscodeAgain.isEmpty()) {
                        ToastUtils.showToast(context, context.getString(R.string.xhf_new_passcode), Toast.LENGTH_SHORT);
                    } else if (newPasscodeAgain.length() < 8) {
                        Log.i(LOG_TAG, "onClick: 846");
                        ToastUtils.showToast(context, context.getString(R.string.xhf_pwd_error), Toast.LENGTH_SHORT);
                    } else if (!newPasscode.equals(newPasscodeAgain)) {
                        Log.i(LOG_TAG, "onClick: 851");
                        ToastUtils.showToast(context, context.getString(R.string.xhf_pwd_error), Toast.LENGTH_SHORT);
                    } else {
                        // Both conditions were already confirmed by the checks above, so this
                        // branch is always taken.
                        if (oldPasscode.equals(storedPassword) && newPasscode.equals(newPasscodeAgain)) {
                            Log.i(LOG_TAG, "onClick: 855");
                            // With a null listener, nothing happens and the dialog stays open.
                            if (listener != null) {
                                listener.onPasswordSet(tipsLoadingMsg, newPasscodeAgain);
                                dismiss();
                            }
                        }
                    }
                } else {
                    Log.i(LOG_TAG, "onClick: 826");
                    ToastUtils.showToast(context, context.getString(R.string.xhf_pwd_error), Toast.LENGTH_SHORT);
                }

            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
        // checkPassword decides whether the back key, and outside taps where the window allows
        // them, can cancel the form.
        setCancelable(checkPassword);
    }

    public interface OnPasswordListener {
        /**
         * ssid is whatever the calling form passes: tipsLoadingMsg in the change form, an empty
         * string in the reset form, and the SSID field's text in the single-argument form.
         */
        void onPasswordSet(String ssid, String passcode);

        /**
         * 取消密码输入
         */
        void onCancel();
    }

    public interface OnIntSelectedListener {
        /**
         * Receives the int code of the checked option; each picker has its own code range.
         */
        void onIntSelected(int selectId);
    }

    /**
     * Two-button callback. The forms that use it do not dismiss themselves, so an implementation
     * must dismiss when needed.
     */
    public interface OnDialogActionListener {
        void onConfirm();

        void onCancel();
    }

    /**
     * Needs a loaded layout with both wifi_ssid_tv and pwd_error_tv. show sets the error view's
     * visibility; INVISIBLE rather than GONE keeps its space, so the layout does not shift.
     */
    public void setWifiSsid(String ssid, boolean show) {
        this.ssid = ssid;
        TextView tv_ssid = findViewById(R.id.wifi_ssid_tv);
        tv_ssid.setText(this.ssid);
        if (show)
            findViewById(R.id.pwd_error_tv).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.pwd_error_tv).setVisibility(View.INVISIBLE);
    }

    /**
     * Only the single-argument constructor's buttons read this listener.
     */
    public void setPasswordListener(OnPasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public void setActionListener(OnDialogActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSelectListener(OnIntSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Can be called any time before the OK button is tapped, because the handlers read the field
     * on tap.
     */
    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Reset-password form with no old-password field. Both fields must hold 8 to 32 characters
     * after trimming and must match. On success, it reports an empty ssid and the new password,
     * then dismisses.
     */
    public DvrSettingDialog(final Context context, final OnPasswordListener listener) {
        this(context, R.style.CustomSelectDialog);
        setContentView(R.layout.layout_d1_reset_pwd);
        final EditText newPasscodeEt = findViewById(R.id.wifi_new_passcode_et);
        final EditText newPasscodeAgainEt = findViewById(R.id.wifi_new_passcode_again_et);
        Button connectIotBt = findViewById(R.id.connect_device_bt);

        final ImageView eyesIcon = findViewById(R.id.iv_eyes);
        eyesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's tag holds the visibility state. Any tag other than "open", including
                // none at all, counts as hidden, so if the layout sets no tag the first tap
                // reveals the text.
                if ("open".equals(eyesIcon.getTag())) {
                    eyesIcon.setTag("off");
                    eyesIcon.setImageResource(R.mipmap.icon_eyes_off);
                    newPasscodeEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    newPasscodeAgainEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    eyesIcon.setTag("open");
                    eyesIcon.setImageResource(R.mipmap.icon_eyes_open);
                    // HideReturnsTransformationMethod shows the characters as typed, which is how
                    // the fields become readable.
                    newPasscodeEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    newPasscodeAgainEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });
        connectIotBt.setOnClickListener(null);
        connectIotBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newPasscode = newPasscodeEt.getText().toString().trim();
                String newPasscodeAgain = newPasscodeAgainEt.getText().toString().trim();

                // For example, a 7- or 33-character password stops here with the error toast,
                // while 8 and 32 characters pass.
                if (newPasscode.length() < 8 || newPasscode.length() > 32) {
                    Log.i(LOG_TAG, "onClick: 834");
                    ToastUtils.showToast(context, context.getString(R.string.xhf_pwd_error), Toast.LENGTH_SHORT);
                    return;
                }

                if (newPasscodeAgain.isEmpty()) {
                    ToastUtils.showToast(context, context.getString(R.string.xhf_new_passcode), Toast.LENGTH_SHORT);
                } else if (newPasscodeAgain.length() < 8 || newPasscodeAgain.length() > 32) {
                    Log.i(LOG_TAG, "onClick: 846");
                    ToastUtils.showToast(context, context.getString(R.string.xhf_pwd_error), Toast.LENGTH_SHORT);
                } else if (!newPasscode.equals(newPasscodeAgain)) {
                    Log.i(LOG_TAG, "onClick: 851");
                    ToastUtils.showToast(context, context.getString(R.string.xhf_pwd_error), Toast.LENGTH_SHORT);
                } else {
                    // Always true at this point, because the previous branch already rejected any
                    // mismatch.
                    if (newPasscode.equals(newPasscodeAgain)) {
                        Log.i(LOG_TAG, "onClick: 855");
                        if (listener != null) {
                            listener.onPasswordSet("", newPasscodeAgain);
                            dismiss();
                        }
                    }
                }
            }
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtils.getScreenWidth(context) * 0.65f);    //宽度设置为屏幕的0.65
        getWindow().setAttributes(params);
        // Unlike the change form, this one is always cancelable.
        setCancelable(true);
    }

    /**
     * Connect form for entering an SSID and password. It uses the passwordListener field instead
     * of a constructor argument, so set it with setPasswordListener before the buttons are tapped.
     * Neither button dismisses the dialog. The form is centred but keeps the theme's width.
     */
    public DvrSettingDialog(Context context) {
        super(context, R.style.CustomSelectDialog);
        setContentView(R.layout.change_dvr_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        TextView tips_loading_msg = findViewById(R.id.id_tv_loadingmsg);

        final EditText pwd_et = findViewById(R.id.wifi_pwd_et);
        final EditText ssid_et = findViewById(R.id.wifi_ssid_et);

        findViewById(R.id.cancle_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (passwordListener != null) {
                    passwordListener.onCancel();
                }
            }
        });

        findViewById(R.id.connect_device_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed and passed on as read, with no check on length or
                // emptiness.
                if (passwordListener != null)
                    passwordListener.onPasswordSet(ssid_et.getText().toString().trim(), pwd_et.getText().toString().trim());
            }
        });
    }

}
