/*
 * Builds the camera settings list from two intent extras read in initLayout: the config name and
 * the camera's menu text. SettingLoader turns the config into SettingItems, parseSettingValues
 * fills each item's current value from the menu text, and SettingsHelper adjusts the list before
 * SettingAdapter shows it. While resumed, the activity is the UdpService listener and is in the
 * HTTP settings session. SD-format results arriving over UDP pass through messageHandler, which
 * shows a toast and closes the adapter's format dialog. onPause undoes all of this.
 */
package com.vallator.dvr.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.SettingAdapter;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.bean.SettingItem;
import com.vallator.dvr.constant.Constants;
import com.vallator.dvr.setting.SettingsHelper;
import com.vallator.dvr.ui.device.UdpService;
import com.vallator.dvr.ui.widget.SettingSelectDialog;
import com.vallator.dvr.utils.SettingLoader;
import com.vallator.dvr.utils.ToastUtils;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 读取配置中的设置项，封装到 SettingItem 集合中，通过 recyclerView 显示
 */
public class DvrSettingByXMLActivity extends BaseActivity implements UdpService.UdpListener {
    /**
     * These are the what codes for messageHandler; only the two SD-format codes are sent in this
     * class.
     */
    private static final int MSG_WIFI_RESET_OK = 0;
    private static final int MSG_SD_FORMAT_OK = 1;
    private static final int MSG_SD_FORMAT_FAIL = 2;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    private String settingsKey; // 读取的配置文件的名称
    private String settingsContent; // 摄像头返回的配置项内容
    private String xmlTitle;
    private ArrayList<SettingItem> settingItems; // 用于 recyclerView 显示的具体数据
    private SettingAdapter settingAdapter;
    /**
     * Non-null only between onResume and onPause, so the service is started and stopped once per
     * visible period.
     */
    private Intent udpServiceIntent;
    private SettingSelectDialog progressDialog;
    private final String TAG = "DvrSettingByXMLActivity";

    /**
     * 解析摄像头返回的设置值，然后赋值给 SettingItem
     */
    private void parseSettingValues() {
        for (SettingItem item : settingItems) {
            String key = "Camera.Menu." + item.getKey() + "=";
            // For key Mode and content "Camera.Menu.Mode=2\nCamera.Menu.Mic=0\n", split yields
            // ["", "2\nCamera.Menu.Mic=0\n"]. The value becomes "2", the text before the next
            // newline. A missing key gives a one-element array and leaves the item untouched.
            String valueTemp[] = settingsContent.split(key);
            if (valueTemp.length > 1) {
                String value = valueTemp[1].split("\n")[0];
                item.setValue(value);
                LinkedHashMap<String, String> options = item.getOptions();
                // The options map raw values to display text. The first key equal to the value
                // supplies showText; with no match, showText keeps whatever the loader set.
                if (options != null) {
                    for (String value2 : options.keySet()) {
                        if (value.equals(value2)) {
                            item.setShowText(options.get(value2));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Created while the activity is constructed, so it handles messages on that thread. This lets
     * onStreamStatus hand UDP results over for the toasts and dialog dismissal.
     */
    protected Handler messageHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_WIFI_RESET_OK:
                    ToastUtils.show(DvrSettingByXMLActivity.this,getString(R.string.xhf_reset_wifi_ok),Toast.LENGTH_LONG);
                    break;
                case MSG_SD_FORMAT_OK:
                    ToastUtils.show(DvrSettingByXMLActivity.this,getResources().getString(R.string.dvr_format_sdcard_ok),Toast.LENGTH_LONG);
                    if (settingAdapter != null) {
                        settingAdapter.dismissFormatDialog();
                    }
                    break;
                case MSG_SD_FORMAT_FAIL:
                    ToastUtils.show(DvrSettingByXMLActivity.this,getResources().getString(R.string.dvr_format_sdcard_fail),Toast.LENGTH_LONG);
                    if (settingAdapter != null) {
                        settingAdapter.dismissFormatDialog();
                    }
                    break;
            }
        }
    };

    @Override
    public void onStreamStatus(String result) {
        if (!TextUtils.isEmpty(result)) {
            // A result containing status=0 counts as success; every other sd_format result,
            // whatever its status, is reported as failure.
            if (result.contains("sd_format")) {
                // 只处理 SD 卡格式化的结果
                if (result.contains("status=0")) {
                    Log.i(TAG, "onStreamStatus: 格式化SD成功");
                    messageHandler.sendEmptyMessage(MSG_SD_FORMAT_OK);
                } else {
                    messageHandler.sendEmptyMessage(MSG_SD_FORMAT_FAIL);
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Relies on initLayout having run first, since that sets settingsKey and settingsContent.
        // Values are parsed before SettingsHelper sees the list, and the list it returns replaces
        // settingItems before the adapter is built.
        tvTitle.setText(getString(R.string.dvr_set_title));
        // 根据 settingsKey 读取配置文件
        settingItems = SettingLoader.loadSettingItems(this, settingsKey);
        // 赋值
        parseSettingValues();
        // 特殊处理
        settingItems = SettingsHelper.buildSettingItems(this, settingItems, settingsContent);
        // 初始化 recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 添加自定义item分割线
        me.jingbin.library.e.b listDividerDecoration = new me.jingbin.library.e.b(this, LinearLayoutManager.VERTICAL);
        // 设置 item 分割线
        listDividerDecoration.a(R.drawable.line_shape_20);
        mRecyclerView.addItemDecoration(listDividerDecoration);

        // xmlTitle comes from SettingsHelper.getFirmwareVersion applied to the same menu text.
        settingAdapter = new SettingAdapter(this, settingItems, xmlTitle);
        mRecyclerView.setAdapter(settingAdapter);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_dvr_setting_by_xml);
        ButterKnife.bind(this);
        settingsKey = getIntent().getStringExtra(Constants.CacheKeys.SETTING_CONFIG);
        settingsContent = getIntent().getStringExtra(Constants.CacheKeys.MENU_INFO);
        xmlTitle = SettingsHelper.getFirmwareVersion(this, settingsContent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BaseActivity.isSendConnectionExit = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

    }

    @OnClick({R.id.fr_tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fr_tv_left:
                onBackPressed();
                break;

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Detaches and disables the UDP listener before stopping the service. It then clears the
        // intent so onResume builds a new one, and leaves the HTTP settings session that onResume
        // entered.
        UdpService.setListener(null);
        UdpService.setEnabled(false);
        if (udpServiceIntent != null) {
            stopService(udpServiceIntent);
            udpServiceIntent = null;
        }
        DvrApp.isForeground = false;
        Log.i(TAG, "onPause: setting1357");
        HttpClient.getInstance().exitSetting(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DvrApp.isForeground = true;

        if (udpServiceIntent == null) {
            udpServiceIntent = new Intent(this, UdpService.class);
        }
        // The listener is registered before the service starts, and enterSetting here pairs with
        // exitSetting in onPause.
        UdpService.setListener(this);
        startService(udpServiceIntent);
        HttpClient.getInstance().enterSetting(this, null);
    }
}
