/*
 * Inflates its layout and wires both buttons in the constructor. setKey, setContent and
 * setConfirmListener then fill in the state for each question. The key and listener are read only
 * when confirm is tapped, so they can be set at any time before that.
 */
package com.vallator.dvr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vallator.dvr.R;

/**
 * Yes/no question about one setting. Confirm closes it and hands the setting's key to the
 * listener; cancel only closes it.
 */
public class ConfirmDialog extends Dialog {
    private final TextView contentView;
    private ConfirmDialogListener listener;
    private String key;

    public ConfirmDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.layout_confirm_dialog);
        contentView = findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The dialog closes before the callback runs, so it is already gone even if onConfirm
            // throws.
            dismiss();
            // With no listener, confirm acts like cancel.
            if (listener != null) {
                listener.onConfirm(key);
            }
        });
    }

    public void setConfirmListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public interface ConfirmDialogListener {
        void onConfirm(String key);
    }
}
