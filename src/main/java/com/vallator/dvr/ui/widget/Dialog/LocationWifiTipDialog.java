/*
 * A non-cancelable prompt, 75% of the screen wide, that sends the user to system settings for one
 * of two tip types. setTipType picks the message, stores the type for the confirm button, and
 * shows the dialog if it is hidden. For type 0, the message and the target screen depend on
 * whether both fine and coarse location are granted. With both, confirm opens location source
 * settings; otherwise it opens this app's details page. For type 2, confirm opens Wi-Fi settings.
 * The context must be an AppCompatActivity, because RxPermissions is built from a cast of it.
 */
package com.vallator.dvr.ui.widget.Dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.vallator.dvr.R;
import com.vallator.dvr.utils.ScreenUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class LocationWifiTipDialog extends Dialog {
    private Context context;
    private TextView agreeButton;
    private TextView disagreeButton;
    private TextView tipText;

    private boolean closable = true;
    /**
     * False by default, so the Wi-Fi tip stays open while the user is in settings.
     */
    private boolean dismissOnWifi;
    // 0：定位提示，2：WiFi 提示
    private int tipType = 0;

    public LocationWifiTipDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_tip, null);
        disagreeButton = contentView.findViewById(R.id.tv_disagree);
        tipText = contentView.findViewById(R.id.supperTextView);
        agreeButton = contentView.findViewById(R.id.tv_agree);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagree is the only control that always dismisses, since back and outside taps
                // are disabled below.
                LocationWifiTipDialog.this.dismiss();
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permissions are read again on each tap instead of being taken from setTipType,
                // so a grant made after the dialog appeared leads to location settings. Type 0
                // never dismisses here, and any type other than 0 or 2 makes confirm do nothing.
                if (tipType == 0) {
                    boolean isGranted = new RxPermissions((AppCompatActivity) context).isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
                    boolean isGranted_coarse = new RxPermissions((AppCompatActivity) context).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
                    // Both permissions must be held; holding only one of them counts as not
                    // granted.
                    if (isGranted && isGranted_coarse) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package: URI opens this app's own details page in system settings.
                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                        context.startActivity(intent);
                    }
                } else if (tipType == 2) {
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    // Dismisses only if setDismissOnWifi(true) was called; otherwise the dialog
                    // remains after returning from settings.
                    if (dismissOnWifi) {
                        dismiss();
                    }
                }
            }
        });
        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = (int) (ScreenUtils.getScreenWidth(context) * 0.75);
        getWindow().setAttributes(attr);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
    }

    public boolean isDismissOnWifi() {
        return dismissOnWifi;
    }

    public void setDismissOnWifi(boolean dismissOnWifi) {
        this.dismissOnWifi = dismissOnWifi;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    public void hideConfirmButton() {
        this.agreeButton.setVisibility(View.GONE);
    }

    public void setDisagreeText(String text) {
        this.disagreeButton.setText(text);
    }

    /**
     * Can be called again on a showing dialog to switch its message, and calls show only when the
     * dialog is hidden. A type other than 0 or 2 keeps the previous text but still shows the
     * dialog.
     */
    public void setTipType(int tipType) {
        this.tipType = tipType;
        if (tipType == 0) {
            boolean isGranted = new RxPermissions((AppCompatActivity) context).isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
            boolean isGranted_coarse = new RxPermissions((AppCompatActivity) context).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (isGranted && isGranted_coarse) {
                if (tipText != null) {
                    tipText.setText(context.getString(R.string.dvr_wifi_no_location));
                }
            } else {
                if (tipText != null) {
                    tipText.setText(context.getString(R.string.dvr_wifi_no_location_permission));
                }
            }
        } else if (tipType == 2) {
            if (tipText != null) {
                tipText.setText(context.getString(R.string.dvr_wifi_error));
            }
        }

        if (!isShowing()) {
            show();
        }
    }
}
