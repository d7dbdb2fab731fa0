/*
 * Builds loading dialogs by inflating the loading layout, starting the loading animation on its
 * image, setting the tip text, and wrapping the result in a new Dialog. The dialog is returned
 * unshown, so the caller must call show and later dismiss it.
 */
package com.vallator.dvr.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallator.dvr.R;

public class LoadingDialogUtil {

    public static Dialog showLoading(Context context, String tip_msg) {
        // Defaults to a dialog that the back key cannot cancel.
        return showLoading(context, tip_msg, false);
    }

    public static Dialog showLoading(Context context, String tip_msg, boolean cancel) {
        View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout_dialog = view.findViewById(R.id.dialog_view);// 加载布局
        ImageView iv_progress = view.findViewById(R.id.iv_progress);// 动画View
        final TextView tv_tips = view.findViewById(R.id.tv_tip);// 文字提示
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);// 加载动画资源
        iv_progress.startAnimation(animation);
        tv_tips.setText(tip_msg);//展示提示文字
        // Each call makes a new dialog; none is kept here, so it does not outlive its activity.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);//dialog样式
        loadingDialog.setCanceledOnTouchOutside(false);//设置不可点击外部取消Dialog
        loadingDialog.setCancelable(cancel);//是否可以返回键取消
        // The loaded layout fills the dialog window, both horizontally and vertically.
        loadingDialog.setContentView(layout_dialog, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));//设置View
        return loadingDialog;
    }
}
