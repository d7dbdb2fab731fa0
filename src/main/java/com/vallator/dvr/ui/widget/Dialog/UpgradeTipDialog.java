/*
 * A non-cancelable upgrade prompt, 75% of the screen wide, whose cancel and update buttons are
 * both handled by this class's onClick. Both buttons dismiss; update then calls
 * UpgradeListener.onAgree, so setListener must be called before the dialog is shown.
 */
package com.vallator.dvr.ui.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallator.dvr.R;
import com.vallator.dvr.utils.ScreenUtils;

public class UpgradeTipDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private UpgradeListener listener;
    TextView contentView;
    TextView disagreeButton;
    TextView agreeButton;

    public UpgradeTipDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public UpgradeTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dvr_layout_upgrade_tip, null);
        setContentView(contentView);
        // The lookup goes through the dialog, which works because setContentView has already
        // attached the layout. The this. prefix is needed because the local View named contentView
        // hides the field.
        this.contentView = findViewById(R.id.supperTextView);
        disagreeButton = findViewById(R.id.tv_disagree);
        agreeButton = findViewById(R.id.tv_agree);
        disagreeButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = (int) (ScreenUtils.getScreenWidth(context) * 0.75);
        getWindow().setAttributes(attr);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_disagree) {
            // 取消
            dismiss();
        } else if (v.getId() == R.id.tv_agree) {
            // 立即更新
            dismiss();
            // Called without a null check, so a listener must be set before the user can tap
            // update.
            listener.onAgree();
        }
    }

    /**
     * The view exists from construction onward, so the text can be set before or after show.
     */
    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    public interface UpgradeListener {
        void onAgree();
    }
}
