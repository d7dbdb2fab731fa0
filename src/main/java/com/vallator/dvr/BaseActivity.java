package com.vallator.dvr;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. onCreate runs the hooks in this order: the content view (initContent
 * or initLayout), the screen size, the Wi-Fi link, the views, the player, the data, the late view
 * set-up and the listeners. Each hook does nothing unless a screen overrides it.
 */
public class BaseActivity extends AppCompatActivity {
    /** Whether leaving the current playback screen should also end the camera connection. */
    public static boolean isSendConnectionExit;

    protected TextView tvTitle;
    protected FrameLayout leftButton;
    protected FrameLayout rightButton;
    protected TextView leftText;
    protected TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent();
        initLayout();
        initScreenSize();
        initWifi();
        initViews();
        initPlayer();
        initData();
        initView();
        initListeners();
    }

    protected void initContent() {
    }

    protected void initLayout() {
    }

    protected void initScreenSize() {
    }

    protected void initWifi() {
    }

    protected void initViews() {
    }

    protected void initPlayer() {
    }

    protected void initData() {
    }

    protected void initView() {
    }

    protected void initListeners() {
    }
}
