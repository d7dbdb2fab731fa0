/*
 * Shows download progress text in a dialog 68% of the screen wide, which the user can close with
 * its cancel button or an outside tap. Every dismissal clears DvrApp.isDownloading and posts
 * DownloadEvent(400) on the default EventBus. The cancel button also posts that event itself and
 * deletes image.tar from FileConfig.DOWNLOAD_DIR.
 */
package com.vallator.dvr.ui.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallator.dvr.R;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.bean.DownloadEvent;
import com.vallator.dvr.utils.FileUtils;
import com.vallator.dvr.utils.ScreenUtils;

import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class DownloadTipDialog extends Dialog {

    private Context context;
    private TextView cancelButton;
    private TextView contentView;

    public DownloadTipDialog(@NonNull Context context) {
        super(context, R.style.CustomProgressDialog);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_download_tip, null);
        setContentView(contentView);
        cancelButton = contentView.findViewById(R.id.tv_cancel);
        this.contentView = contentView.findViewById(R.id.tv_content);
        // A cancel tap posts DownloadEvent(400) here and again through the dismiss listener, so
        // subscribers receive it twice. Only this path deletes image.tar.
        cancelButton.setOnClickListener(v -> {
            dismiss();
            EventBus.getDefault().post(new DownloadEvent(400));
            FileUtils.deleteFile(FileConfig.DOWNLOAD_DIR + File.separator + "image.tar");
        });

        // An outside tap dismisses through the listener below. That resets the flag and posts the
        // event, but leaves image.tar on disk.
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.width = (int) (ScreenUtils.getScreenWidth(context) * 0.68);
        getWindow().setAttributes(attr);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                DvrApp.isDownloading = false;
                EventBus.getDefault().post(new DownloadEvent(400));
            }
        });
    }

    /**
     * The text is shown exactly as given; a null argument is displayed as the word null.
     */
    public void setContent(String progress) {
        if (contentView != null) {
            contentView.setText(
                    "" + progress
            );
        }
    }
}
