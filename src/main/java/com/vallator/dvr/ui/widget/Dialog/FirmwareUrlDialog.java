/*
 * Asks for a firmware URL in a dialog 68% of the screen wide, and hands the URL to the UrlListener
 * only when it passes a scheme check. Cancel or an outside tap just dismisses. Confirm never
 * dismisses, so the listener side must close the dialog after a good URL.
 */
package com.vallator.dvr.ui.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.vallator.dvr.R;
import com.vallator.dvr.utils.ToastUtils;
import com.vallator.dvr.utils.ScreenUtils;

public class FirmwareUrlDialog extends Dialog {

    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView urlEdit;
    private UrlListener listener;

    public FirmwareUrlDialog(@NonNull Context context) {
        super(context, R.style.CustomProgressDialog);
        initView(context);
    }

    public void setListener(UrlListener listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_firmware_from_github, null);
        setContentView(contentView);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        urlEdit = contentView.findViewById(R.id.edit);
        confirmButton = contentView.findViewById(R.id.tv_confirm);
        cancelButton.setOnClickListener(v -> {
            dismiss();
        });

        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = (int) (ScreenUtils.getScreenWidth(context) * 0.68);
        getWindow().setAttributes(attr);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing, not even show the validation toast.
                if (listener != null) {
                    String url = urlEdit.getText().toString();
                    if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("https://")) {
                        ToastUtils.showToast(context, context.getString(R.string.xhf_error_url), Toast.LENGTH_LONG);
                        return;
                    }
                    listener.onUrlConfirmed(url);
                }
            }
        });
    }

    public interface UrlListener {
        void onUrlConfirmed(String url);
    }
}
