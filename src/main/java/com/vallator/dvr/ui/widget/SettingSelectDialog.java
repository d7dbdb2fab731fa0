/*
 * Lets the user pick one option of a SettingItem from radio buttons and reports the pick for a
 * given TextView. showWithItems stores the target view and item, rebuilds the buttons from the
 * item's option map, shows the dialog, and then sizes its window. The option whose key equals the
 * target view's tag starts checked. OK passes the checked key, value and item to the
 * OptionSelectListener without dismissing; with nothing checked, OK just closes. Option values may
 * carry a prefix and a string resource id, which setOptionText resolves.
 */
package com.vallator.dvr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallator.dvr.R;
import com.vallator.dvr.bean.SettingItem;
import com.vallator.dvr.utils.DisplayUtils;

import java.util.regex.Pattern;

public class SettingSelectDialog extends Dialog {
    private Context context;
    private View contentView;
    private RadioGroup optionGroup;
    OptionSelectListener selectListener;
    private TextView targetView;
    private SettingItem settingItem;

    public SettingSelectDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        initView(context);
    }

    public void setSelectListener(OptionSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    private void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_setting_dialog, null);
        optionGroup = contentView.findViewById(R.id.mRadioGroup);
        contentView.findViewById(R.id.ok_bt).setOnClickListener(view -> {
            // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1)
            // finds no view, so rb is null and OK only closes.
            RadioButton rb = contentView.findViewById(optionGroup.getCheckedRadioButtonId());
            if (rb == null) {
                dismiss();
                return;
            }
            // The tag is "key@@@@value", set in populateOptions. Keys and values must not contain
            // that separator, or the split shifts. The limit -1 keeps an empty value.
            String[] tags = rb.getTag().toString().split("@@@@", -1);
            // The listener must be set before OK is tapped. The dialog stays open, so closing it
            // after a pick is the listener's job.
            selectListener.onOptionSelected(targetView, tags[0], tags[1], settingItem);
        });
        setContentView(contentView);
    }

    private void populateOptions() {
        // The target's tag holds the current key. A missing tag becomes the empty string, which
        // matches only an empty key.
        String selectValue = targetView.getTag() == null ? "" : targetView.getTag().toString();
        // Clearing first lets the same dialog be reused for another item without stacking old
        // buttons.
        optionGroup.removeAllViews();
        for (String key : settingItem.getOptions().keySet()) {
            RadioButton tempRadioBtn = (RadioButton) LayoutInflater.from(context).inflate(R.layout.layout_radiobtn, null);
            setOptionText(settingItem.getOptions().get(key), tempRadioBtn);
            tempRadioBtn.setTag(key + "@@@@" + settingItem.getOptions().get(key));
            optionGroup.addView(tempRadioBtn);
            // The null check on key allows an option map that contains a null key.
            if (key != null && key.equals(selectValue)) {
                optionGroup.clearCheck();
                tempRadioBtn.setChecked(true);
            }
            // Read after addView, because the button was inflated without a parent and only gets
            // layout params when the group adds it. Each row is then made full width and 70 dp
            // tall.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tempRadioBtn.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = DisplayUtils.dip2px(context, 70.0f);
        }
    }

    public void showWithItems(TextView view, SettingItem settingItem) {
        this.targetView = view;
        this.settingItem = settingItem;
        populateOptions();
        // The window is sized after show: width is 58% of the screen, so 1080 px gives 626 px, and
        // the background is dimmed to 0.35.
        super.show();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (DisplayUtils.getScreenWidth(context) * 0.58);
        params.dimAmount = 0.35f;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(true);

    }


    /**
     * Text is either plain or prefix###value. An all-digit value is tried as a string resource id:
     * Mode: ###123 shows Mode: followed by that resource's text, or Mode: 123 if no such resource
     * exists. For a non-digit value, only the part after ### is shown, so a###b shows b. A
     * trailing ### is kept, because split drops the empty tail: x### stays one piece and shows as
     * x###.
     */
    private void setOptionText(String id_Str, RadioButton tempRadioBtn) {
        if (TextUtils.isEmpty(id_Str)) {
            tempRadioBtn.setText("");
            return;
        }
        String str = "";
        String[] split = id_Str.split("###");
        if (split.length > 1) {
            str = split[0];
            id_Str = split[1];
        }
        if (Pattern.matches("^\\d+$", id_Str)) {
            int i = 0;
            try {
                // A digit string too large for int also lands in the catch, and the value shows as
                // typed after the prefix.
                i = Integer.parseInt(id_Str);
                id_Str = context.getResources().getString(i);
            } catch (Exception mException) {
                // 不是有效的资源 id 时直接显示原文
            } finally {
                tempRadioBtn.setText(str + id_Str);
            }

        } else {
            tempRadioBtn.setText(id_Str);
        }
    }

    public interface OptionSelectListener {
        void onOptionSelected(TextView view, String key, String value, SettingItem item);
    }

}
