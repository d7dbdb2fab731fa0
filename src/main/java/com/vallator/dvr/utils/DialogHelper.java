package com.vallator.dvr.utils;

import android.content.Context;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.widget.Dialog.UpgradeTipDialog;

/**
 * The firmware prompts of the settings screen.
 */
public class DialogHelper {

    public interface PushConfirmListener {
        void onConfirm();
    }

    /**
     * With a listener: the download is done, and "update now" pushes the firmware through it.
     * Without one: the download failed, and the prompt only tells so.
     */
    public static void showUpgradeDialog(Context context, final PushConfirmListener listener) {
        UpgradeTipDialog dialog = new UpgradeTipDialog(context);
        if (listener != null) {
            dialog.setContent(context.getString(R.string.set_fw_push_ask));
            dialog.setListener(listener::onConfirm);
        } else {
            dialog.setContent(context.getString(R.string.set_fw_download_fail));
            dialog.setListener(() -> { });
        }
        dialog.show();
    }
}
