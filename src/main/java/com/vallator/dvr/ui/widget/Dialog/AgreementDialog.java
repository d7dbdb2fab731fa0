/*
 * Builds a non-cancelable consent dialog, 75% of the screen wide, whose text is five resource
 * strings joined in order. The second and fourth strings become links that open
 * LocalDateWebViewActivity with type 0 and type 1. Agreeing records 1 under show_agreement_key,
 * opens DeviceActivity and finishes the host. Disagreeing dismisses and, unless
 * setExitOnDisagree(false) was called, also finishes the host. The context must be an Activity,
 * because both buttons cast it in order to finish it.
 */
package com.vallator.dvr.ui.widget.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.activity.LocalDateWebViewActivity;
import com.vallator.dvr.ui.device.DeviceActivity;
import com.vallator.dvr.ui.widget.SupperTextView;
import com.vallator.dvr.utils.ScreenUtils;
import com.vallator.dvr.utils.SpUtils;

public class AgreementDialog extends Dialog {
    private TextView agreeButton;
    private TextView disagreeButton;
    private SupperTextView agreementText;
    private Context context;

    /**
     * Defaults to true, so a dialog left unconfigured closes the host activity on refusal.
     */
    private boolean exitOnDisagree = true;

    public AgreementDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_agreement, null);
        agreementText = contentView.findViewById(R.id.supperTextView);
        // Clears any text from the layout so the appends below start from an empty view.
        agreementText.setText("");
        String agreement_detail_text_1 = context.getResources().getString(R.string.dvr_agreement_detail1);
        String agreement_detail_text_3 = context.getResources().getString(R.string.dvr_agreement_detail3);
        String agreement_detail_text_5 = context.getResources().getString(R.string.dvr_agreement_detail5);
        final String agreement_text_user_agreement = context.getResources().getString(R.string.dvr_agreement_detail2);
        final String agreement_text_privacy_policy = context.getResources().getString(R.string.dvr_agreement_detail4);
        SpannableString ssSpan_2 = new SpannableString(agreement_text_user_agreement);
        ClickableSpan click_span_2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, LocalDateWebViewActivity.class);
                // The page title is the link text with the 《 and 》 brackets stripped, so 《X》
                // becomes X. The type extra of 0 tells this link apart from the other one, which
                // sends 1.
                intent.putExtra("title", agreement_text_user_agreement.replace("《", "").replace("》", ""));
                intent.putExtra("type", 0);
                context.startActivity(intent);
            }
        };
        SpannableString ssSpan_3 = new SpannableString(agreement_text_privacy_policy);
        ClickableSpan click_span_3 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, LocalDateWebViewActivity.class);
                intent.putExtra("title", agreement_text_privacy_policy.replace("《", "").replace("》", ""));
                intent.putExtra("type", 1);
                context.startActivity(intent);
            }
        };
        // Each span covers its whole string, so the full link text is tappable.
        ssSpan_2.setSpan(click_span_2, 0, agreement_text_user_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssSpan_3.setSpan(click_span_3, 0, agreement_text_privacy_policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.append(agreement_detail_text_1);
        agreementText.append(ssSpan_2);
        agreementText.append(agreement_detail_text_3);
        agreementText.append(ssSpan_3);
        agreementText.append(agreement_detail_text_5);
        // Without LinkMovementMethod, the TextView does not route touches to a ClickableSpan, and
        // the links would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());

        disagreeButton = contentView.findViewById(R.id.tv_disagree);
        agreeButton = contentView.findViewById(R.id.tv_agree);
        disagreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不同意协议，按设置关闭当前页面
                dismiss();
                // Dismiss runs in either case. The flag controls only whether the host activity
                // finishes.
                if (exitOnDisagree) {
                    ((Activity) context).finish();
                }
            }
        });
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 同意协议，进入APP
                SpUtils.putInt(context, "show_agreement_key", 1);
                // Order on agree: the choice is stored, the dialog closes, DeviceActivity starts,
                // then the host activity finishes.
                dismiss();
                Intent intentMain = new Intent(context, DeviceActivity.class);
                context.startActivity(intentMain);
                ((Activity) context).finish();
            }
        });

        setContentView(contentView);
        // Together with setCancelable(false) below, neither an outside tap nor the back key closes
        // the dialog; only the two buttons do.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        // Width is 75% of the screen width, so 1080 px gives 810 px. Height follows the layout.
        attr.width = (int) (ScreenUtils.getScreenWidth(context) * 0.75);
        getWindow().setAttributes(attr);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        // Receives the plain text of both links, called only after the full text has been
        // assembled.
        agreementText.setBuleColorFont(ssSpan_2.toString(), ssSpan_3.toString());
    }

    public void setExitOnDisagree(boolean exitOnDisagree) {
        this.exitOnDisagree = exitOnDisagree;
    }

    /**
     * With agree hidden, disagree is the only way out of this non-cancelable dialog.
     */
    public void hideAgreeButton() {
        this.agreeButton.setVisibility(View.GONE);
    }

    public void setDisagreeText(String text) {
        this.disagreeButton.setText(text);
    }
}
