/*
 * A non-cancelable two-button dialog, 75% of the screen wide, that shows a text and reports the
 * user's choice to a QRCodeListener. ButterKnife binds the views right after the layout is set, so
 * the fields are filled before any setter runs. Neither button dismisses the dialog, so the
 * listener's onConfirm or onCancel must close it.
 */
package com.vallator.dvr.ui.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.vallator.dvr.R;
import com.vallator.dvr.utils.ScreenUtils;

public class QRCodeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_yes)
    TextView tvYes;
    private String content;
    private QRCodeListener listener;


    public QRCodeDialog(@NonNull Context context) {
        // Theme id 0 makes Dialog use the context's default dialog theme.
        this(context, 0);
    }

    public QRCodeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    /**
     * The text and listener are applied after initView, so tvContent is already bound when
     * setContent runs.
     */
    public QRCodeDialog(@NonNull Context context, String content, QRCodeListener listener) {
        this(context);
        this.content = content;
        this.listener = listener;
        setContent(content);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_qrcode, null));
        // Must follow setContentView, because binding looks the views up in the dialog's content.
        ButterKnife.bind(this);
        tvCancel.setOnClickListener(this);
        tvYes.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = (int) (ScreenUtils.getScreenWidth(context) * 0.75);
        getWindow().setAttributes(attr);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
    }

    public void setContent(String content) {
        // Returns without effect when the views are not bound, keeping the old text.
        if (tvContent == null) {
            return;
        }
        tvContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, both buttons do nothing, and because back and outside taps are
        // disabled, the dialog then stays open.
        if (v.getId() == R.id.tv_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }


    public interface QRCodeListener {
        void onConfirm();

        void onCancel();
    }


}
