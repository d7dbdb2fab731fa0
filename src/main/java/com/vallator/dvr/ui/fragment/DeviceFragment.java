/*
 * Connects the phone to a DVR camera over Wi-Fi and, once the camera answers, opens DeviceActivity
 * on its RTSP stream. The user opens the system Wi-Fi settings from a dialog; on return the
 * fragment either schedules a device-info request (already connected) or asks WifiConnector to
 * reconnect with the saved SSID and password. WifiConnector reports through onWifiConnected and
 * onConnectError. A successful connect saves the gateway as the camera address and schedules
 * getProductInfo; a valid reply stores product fields, starts UdpService, sets the bitrate and
 * opens DeviceActivity. Delayed steps all go through messageHandler; onStop cancels them and
 * detaches the listener, and onResume reattaches it.
 */
package com.vallator.dvr.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallator.dvr.BaseFragment;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.DeviceListAdapter;
import com.vallator.dvr.app.DvrApp;
import com.vallator.dvr.ui.device.DeviceActivity;
import com.vallator.dvr.ui.device.UdpService;
import com.vallator.dvr.ui.widget.AutoRefreshPopupWindow;
import com.vallator.dvr.ui.widget.Dialog.DvrSettingDialog;
import com.vallator.dvr.utils.CameraUtils;
import com.vallator.dvr.utils.SpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import dvr.oneed.com.ait_wifi_lib.bean.Device;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.LogUtils;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import dvr.oneed.com.ait_wifi_lib.utils.WifiScanner;
import dvr.oneed.com.ait_wifi_lib.net.WifiConnector;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 功能描述：用来连接DVR设备
 */

public class DeviceFragment extends BaseFragment implements View.OnClickListener, WifiConnector.ConnectListener {
    /**
     * Message codes for messageHandler; onStop removes every one of them by code, so none fires
     * after the fragment stops.
     */
    private static final int MSG_SCAN_WIFI = 0X01;
    private static final int MSG_RECONNECT = 0X02;
    private static final int MSG_DISMISS_POPUP = 0X03;
    private static final int MSG_SHOW_RETRY = 0X04;
    private static final int MSG_GET_PRODUCT_INFO = 0X05;
    private static final String TAG = "DeviceFragment";

    private OnFragmentInteractionListener onFragmentListener;
    private TextView deviceNotConnectText;
    private Button addDeviceButton;

    /**
     * Gates the delayed retry dialog that onConnectError schedules after the second failed
     * connect.
     */
    boolean retryEnabled = true;

    WifiConnector wifiConnector;
    DvrSettingDialog connectDialog;

    DvrSettingDialog tipDialog;
    /**
     * 按钮重试连接的对话框
     */
    DvrSettingDialog retryDialog;
    DvrSettingDialog otherDialog;
    AutoRefreshPopupWindow popupWindow;
    DeviceListAdapter deviceAdapter;
    private WifiManager wifiManager;
    private CameraClient cameraClient;
    public static final int REQUEST_SETTINGS = 0x25;
    public static final int REQUEST_WIFI_SETTINGS = 0x26;
    BluetoothAdapter bluetoothAdapter;
    /**
     * SSID and password come from preferences in onCreateView and reconnectWifi, and are
     * overwritten by the values onWifiConnected reports.
     */
    String ssid = null;
    String password = null;
    /**
     * Set only in onWifiConnected, so these stay null when the device is reached through the
     * already-connected path of onActivityResult.
     */
    private String gateway = null;
    private String ip = null;
    ArrayList<Device> deviceList = new ArrayList<>();
    private boolean isReconnect = false;
    /**
     * True once the one automatic retry has been made; onConnectError then shows the retry dialog
     * instead of retrying again, and reconnectWifi clears it.
     */
    private boolean reconnectAgain = false;
    private Timer timer;
    private TimerTask task;
    /**
     * Cycles 0 to 1 to 2 to 0 on each 300 ms tick, giving red, white, red, so the text is red for
     * two ticks out of three.
     */
    private int blinkState = 0;

    //视频流的地址
    private String streamUrl;

    /**
     * Stops any running connect and shows connectDialog for the saved SSID with noPwd true, only
     * if the dialog exists and is hidden.
     */
    Runnable showConnectDialogRunnable = new Runnable() {
        @Override
        public void run() {
            wifiConnector.stop();
            if (connectDialog != null && !connectDialog.isShowing()) {
                showDialog(ssid, true);
            }
        }
    };

    /**
     * Timer and task are created only when null, so repeated onResume calls do not stack blink
     * tasks; the task runs on the Timer thread, hence the hop to the UI thread before touching the
     * view.
     */
    private void startBlink() {
        if (timer == null) {
            timer = new Timer();
        }
        if (task == null) {
            task = new TimerTask() {
                @Override
                public void run() {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (blinkState == 0) {
                                blinkState = 1;
                                deviceNotConnectText.setTextColor(Color.RED);
                                return;
                            }
                            if (blinkState == 1) {
                                blinkState = 2;
                                deviceNotConnectText.setTextColor(Color.WHITE);
                                return;
                            }

                            blinkState = 0;
                            deviceNotConnectText.setTextColor(Color.RED);

                        }
                    });


                }
            };
            // First tick after 1 ms, then every 300 ms until stopBlink.
            timer.schedule(task, 1, 300);
        }
    }

    private void showTipDialog() {
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    /**
     * Both are cancelled and nulled because a cancelled Timer cannot schedule again; the nulls let
     * startBlink build fresh ones on the next resume.
     */
    private void stopBlink() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    /**
     * Builds the not-connected prompt from a custom layout with the image and second text hidden;
     * confirming opens the system Wi-Fi settings with REQUEST_WIFI_SETTINGS so onActivityResult
     * can check the result.
     */
    private void showNotConnectDialog() {
        final AlertDialog dialog = new AlertDialog
                .Builder(getActivity())
                .create();
        View view = View.inflate(getContext(), R.layout.dialog_xhf_r1001, null);
        dialog.setView(view, 0, 0, 0, 0);
        TextView xhf_top_title = view.findViewById(R.id.dialog_xhf_top_title);
        xhf_top_title.setVisibility(View.VISIBLE);
        ImageView xhf_img = view.findViewById(R.id.dialog_xhf_img);
        xhf_img.setVisibility(View.GONE);
        TextView xhf_tv1 = view.findViewById(R.id.dialog_xhf_tv1);
        TextView xhf_tv2 = view.findViewById(R.id.dialog_xhf_tv2);
        Button xhf_no = view.findViewById(R.id.dialog_xhf_no);
        Button xhf_ok = view.findViewById(R.id.dialog_xhf_ok);
        xhf_tv2.setVisibility(View.GONE);

        xhf_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Log.i(TAG, "onClick522: wifi未链接");
                String brand = Build.BRAND;//手机厂商
                Log.i(TAG, "onClick: brand---" + brand);
                // For one brand value the settings screen is not opened; every other brand gets
                // the system Wi-Fi settings.
                if (!brand.isEmpty() && brand.equals("NOAIN")) {
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), REQUEST_WIFI_SETTINGS);
                }
            }
        });

        xhf_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Only the return from the Wi-Fi settings acts; the return from DeviceActivity is just logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SETTINGS) {
            Log.i(TAG, "onActivityResult: -------从设置处跳转回来-------");
        } else if (requestCode == REQUEST_WIFI_SETTINGS) {
            Log.i(TAG, "onActivityResult: -------从WIFI处跳转回来-------");

            // Connected: the current SSID becomes the saved "wifi_ssid" for later reconnects, and
            // product info is requested 1 s later. Not connected: a reconnect runs 300 ms later.
            // Each send first removes the same code, so at most one such message is pending.
            if (WifiScanner.isConnected(wifiManager, getContext())) {
                String name = WifiScanner.getSsid(wifiManager, getContext());
                Log.i(TAG, "onActivityResult: ssid---" + name);
                PrefsUtils.put(getContext(), "wifi_ssid", name);
                wifiConnector.release();
                messageHandler.removeMessages(MSG_GET_PRODUCT_INFO);
                messageHandler.sendEmptyMessageDelayed(MSG_GET_PRODUCT_INFO, 1000);
            } else {
                Log.i(TAG, "onActivityResult: 重连WIFI");
                messageHandler.removeMessages(MSG_GET_PRODUCT_INFO);
                messageHandler.removeMessages(MSG_RECONNECT);
                messageHandler.sendEmptyMessageDelayed(MSG_RECONNECT, 300);
            }
        }

    }

    /**
     * The host activity must implement OnFragmentInteractionListener; any other host fails here
     * with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            onFragmentListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_new_device_tv) {
            // onStop clears the connect listener, so it is set again before a connect can start
            // from this screen.
            if (wifiConnector.connectListener == null) {
                wifiConnector.setConnectListener(this);
            }
            showNotConnectDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // newInstance does not put "isReconnect", so for fragments made there this reads false.
        isReconnect = getArguments().getBoolean("isReconnect");
        Log.i(TAG, "onCreateView: isReconnect---" + isReconnect);
        // WifiConnector gets messageHandler, so its work can post onto this fragment's queue.
        wifiConnector = new WifiConnector(getActivity(), messageHandler);
        deviceList = new ArrayList<>();
        deviceAdapter = new DeviceListAdapter(deviceList, getActivity());
        popupWindow = new AutoRefreshPopupWindow(getActivity(), deviceAdapter);

        ssid = PrefsUtils.getString(getActivity(), "wifi_ssid", "");
        // "12345678" is the password used when none has been saved.
        password = PrefsUtils.getString(getActivity(), "wifi_pwd", "12345678");
        Log.i(TAG, "onCreateView: pwd---***");

        View view = inflater.inflate(R.layout.fragment_device, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @SuppressLint("WifiManagerLeak")
    @Override
    public void onResume() {
        super.onResume();
        // onStop detached the connect listener; a connect started on the way back (for example the
        // reconnect after the Wi-Fi settings) reports here again.
        if (wifiConnector.connectListener == null) {
            wifiConnector.setConnectListener(this);
        }
        wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
        // Shows the saved SSID as the title, or the default device name when none is saved.
        String showSsid = TextUtils.isEmpty(ssid) ? getResources().getString(R.string.device_dvr) : ssid;
        titleText.setText(showSsid);
        // A "reset_wifi" flag equal to "ok" is consumed once: it is removed and blinking is
        // skipped for this resume only.
        String reset = (String) SpUtils.get(getContext(), "reset_wifi", "");
        if (!TextUtils.isEmpty(reset) && reset.equals("ok")) {
            SpUtils.remove(getContext(), "reset_wifi");
        } else {
            startBlink();
        }
    }

    /**
     * Stops and detaches the connector before cancelling messages and closing dialogs. Clearing
     * onFragmentListener makes onUriSelected a no-op until onAttach runs again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (wifiConnector != null) {
            wifiConnector.stop();
        }
        if (wifiConnector.connectListener != null) {
            wifiConnector.setConnectListener(null);
        }

        messageHandler.removeMessages(MSG_GET_PRODUCT_INFO);
        messageHandler.removeMessages(MSG_SHOW_RETRY);
        messageHandler.removeMessages(MSG_RECONNECT);
        messageHandler.removeMessages(MSG_DISMISS_POPUP);
        messageHandler.removeMessages(MSG_SCAN_WIFI);
        isReconnect = false;
        onFragmentListener = null;
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
        }

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (wifiConnector != null) {
            wifiConnector.release();
        }
        stopBlink();
    }

    /**
     * Turns Wi-Fi on if needed and starts a scan. Returns ssid when connected to it and ssid is
     * non-empty. When not connected, it returns a fixed name if WifiScanner.getScanResults is
     * non-empty, otherwise null.
     */
    public String checkWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        wifiManager.startScan();
        // Connection is checked against the field ssid, so the answer depends on what was last
        // loaded or reported.
        boolean connected = WifiScanner.isConnectedTo(ssid, wifiManager);
        if (!connected) {
            List<?> wifiArr = WifiScanner.getScanResults(getActivity());
            if (wifiArr.size() > 0) {
                return "vallator_001";
            } else {
                return null;
            }
        } else {
            if (!TextUtils.isEmpty(ssid)) {
                return ssid;
            } else {
                return null;
            }
        }
    }

    /**
     * Counts failed getProductInfo calls. First error: count 1 and one retry 1.5 s later. Second
     * error: count back to 0 and the connector is released with no further retry. A success also
     * resets it.
     */
    private int errorCount = 0;

    /**
     * Asks the camera for its device info. Replies are checked for CameraClient.RESPONSE_OK; any
     * other reply releases the connector only when it contains "503 Service Unavailable".
     */
    public void getProductInfo() {
        HttpClient.getInstance().getDeviceInfo(DvrApp.getInstance().getApplicationContext(), new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.i(TAG, "onError: exception---" + e.getMessage());
                if (errorCount < 1) {
                    errorCount++;
                    messageHandler.removeMessages(MSG_GET_PRODUCT_INFO);
                    messageHandler.sendEmptyMessageDelayed(MSG_GET_PRODUCT_INFO, 1500);
                } else {
                    errorCount = 0;
                    wifiConnector.release();
                }
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: getProductInfo---" + response);
                // A reply that comes after the fragment left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Sets "c_model" to "m_preview", starts UdpService, stores product fields and
                // opens the stream.
                if (response.contains(CameraClient.RESPONSE_OK)) {
                    wifiConnector.release();
                    errorCount = 0;
                    LogUtils.debug(response + "-------getProductInfo");
                    PrefsUtils.put(getActivity(), "c_model", "m_preview");
                    Intent service = new Intent(getActivity(), UdpService.class);
                    getActivity().startService(service);

                    // Takes the text after the DeviceID key and strips literal backslash-n pairs.
                    // Only a value with exactly five colon-separated fields is stored; for
                    // "a:b:c:d:e" the product_id is "d".
                    String[] re = response.split("Camera.Menu.DeviceID=");
                    if (re != null && re.length > 1) {

                        String re_2 = re[1].replace("\\n", "");
                        if (re_2.split(":").length == 5) {
                            PrefsUtils.put(getActivity(), "product_info", re_2);
                            String product_id = re_2.split(":")[3];
                            PrefsUtils.put(getActivity(), "product_id", product_id);
                        }
                    }

                    CameraUtils.init(getActivity());
                    // The address comes from the CameraClient that onWifiConnected saved the
                    // gateway into. This local ip hides the field ip, which is what DeviceActivity
                    // receives.
                    CameraClient cameraClient = new CameraClient(DvrApp.getInstance().getApplicationContext());
                    String ip = cameraClient.getIp();
                    streamUrl = "http://" + ip + "/cgi-bin/liveMJPEG";
                    try {
                        // The RTSP address replaces the MJPEG one, so openStream always receives
                        // the RTSP form.
                        streamUrl = "rtsp://" + ip + "/liveRTSP/v3";
                    } catch (Exception e) {
                    }
                    LogUtils.debug(streamUrl + "@@@@@@@");
                    openStream(streamUrl);
                } else if (response.contains("503 Service Unavailable")) {
                    wifiConnector.release();
                }
            }
        });

    }

    /**
     * Reads the Bluetooth state and saves it as "bt_status"; openStream also uses the adapter
     * stored here to pick a bitrate.
     */
    public boolean checkBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean enabled = bluetoothAdapter.isEnabled();
        PrefsUtils.put(getActivity(), "bt_status", enabled);
        return enabled;

    }

    /**
     * Reads the SSID and password again from preferences and clears reconnectAgain, so the first
     * connect error still gets one automatic retry. Nothing happens when no SSID is saved.
     */
    public void reconnectWifi() {
        Log.i(TAG, "reConnectWifi: 439");
        reconnectAgain = false;
        ssid = PrefsUtils.getString(getActivity(), "wifi_ssid", "");
        password = PrefsUtils.getString(getActivity(), "wifi_pwd", "12345678");
        if (!TextUtils.isEmpty(ssid)) {
            LogUtils.debug(ssid + "--------reConnectWifi");
            wifiConnector.connect(getActivity(), ssid, password);
        }
    }

    /**
     * Sets reconnectAgain before connecting, so a failure of this second attempt leads to the
     * retry dialog instead of another automatic attempt.
     */
    public void reconnectWifiAgain() {
        if (!TextUtils.isEmpty(ssid)) {
            reconnectAgain = true;
            LogUtils.debug(ssid + "--------reConnectWifiAgain----");
            wifiConnector.connect(getActivity(), ssid, password);
        }
    }

    public void setReconnect(boolean reconnect) {
        isReconnect = reconnect;
    }

    /**
     * Uses a lower bitrate ("1750000" instead of "2500000") while Bluetooth is on, sends it to the
     * camera, then starts DeviceActivity from onAfter, only while the fragment still has an
     * activity.
     */
    private void openStream(final String url) {
        String bitrate = "2500000";
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bitrate = "1750000";
        }
        HttpClient.getInstance().setBitrate(getContext(), bitrate, new StringCallback() {
            @Override
            public void onAfter() {
                super.onAfter();
                if (getActivity() == null) {
                    return;
                }
                Log.i(TAG, "onAfter: 进入设备界面");
                Intent intent = new Intent(getActivity(), DeviceActivity.class);
                // gateway and ip are the values from onWifiConnected and are null if it never ran.
                intent.putExtra("gateway", gateway);
                intent.putExtra("wifi_ssid", ssid);
                intent.putExtra("ip", ip);
                intent.putExtra("rtspUrl", url);
                // REQUEST_SETTINGS makes the return from DeviceActivity take the log-only branch
                // of onActivityResult.
                startActivityForResult(intent, REQUEST_SETTINGS);
                Log.i(TAG, "onAfter: 799");
            }

            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, "onResponse: response782---" + response);
            }
        });
    }


    /**
     * Stores param1 and param2 as arguments; "isReconnect" is not among them.
     */
    public static DeviceFragment newInstance(String param1, String param2) {
        DeviceFragment fragment = new DeviceFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created with the default constructor, so it runs on the thread that builds the fragment.
     * MSG_SCAN_WIFI reposts itself every 50 ms until MSG_RECONNECT or onStop removes it.
     */
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SCAN_WIFI:
                    wifiManager.startScan();
                    messageHandler.sendEmptyMessageDelayed(MSG_SCAN_WIFI, 50);
                    break;
                case MSG_RECONNECT:
                    Log.i(TAG, "handleMessage: reConnectWifi");
                    messageHandler.removeMessages(MSG_SCAN_WIFI);
                    reconnectWifi();
                    break;
                // The popup is nulled after dismissal, so a later MSG_DISMISS_POPUP does nothing;
                // the null checks here and in onStop rely on that.
                case MSG_DISMISS_POPUP:
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.stopRefresh();
                        popupWindow.dismiss();
                        popupWindow = null;
                    }
                    break;
                // The connector is stopped before the dialog appears; confirming the dialog calls
                // reconnectWifi, which clears reconnectAgain so the next failure again gets one
                // automatic retry.
                case MSG_SHOW_RETRY:
                    wifiConnector.stop();
                    if (retryDialog != null && !retryDialog.isShowing()) {
                        retryDialog.show();
                    }
                    break;
                case MSG_GET_PRODUCT_INFO:
                    getProductInfo();
                    Log.i(TAG, "handleMessage: 获取dvr信息");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The Bluetooth adapter is cached here because openStream reads it without calling
     * checkBluetooth.
     */
    private void initViews(View view) {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        deviceNotConnectText = view.findViewById(R.id.device_not_connect);
        addDeviceButton = view.findViewById(R.id.add_new_device_tv);
        addDeviceButton.setOnClickListener(this);
        initTitleBar(view);
        setBackVisible(false);
        String showSsid = TextUtils.isEmpty(ssid) ? getResources().getString(R.string.device_dvr) : ssid;
        setTitle(showSsid);
        tipDialog = new DvrSettingDialog(getActivity(), null, null, DvrSettingDialog.DIALOG_TYPE_ADD_DEVICE_HELP, new DvrSettingDialog.OnDialogActionListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
            }

            @Override
            public void onCancel() {
                tipDialog.dismiss();
            }
        });
        // The retry dialog dismisses itself on either button; only confirm starts a new connect.
        retryDialog = new DvrSettingDialog(getActivity(), null, getString(R.string.device_retry), DvrSettingDialog.DIALOG_TYPE_FINISH, new DvrSettingDialog.OnDialogActionListener() {
            @Override
            public void onConfirm() {
                retryDialog.dismiss();
                reconnectWifi();
            }

            @Override
            public void onCancel() {
                retryDialog.dismiss();
            }
        });

    }

    public void onDeviceChanged() {

    }

    public void onUriSelected(Uri uri) {
        OnFragmentInteractionListener listener = onFragmentListener;
        if (listener != null) {
            listener.onUriSelected(uri);
        }
    }

    /**
     * An empty gateway is ignored. Otherwise any pending retry dialog is cancelled, the popup is
     * dismissed, the gateway is saved as the camera address for getProductInfo, and product info
     * is requested 1 s later.
     */
    @Override
    public void onWifiConnected(String gateway, String ip, String ssid, String pwd) {
        if (!TextUtils.isEmpty(gateway)) {
            messageHandler.removeMessages(MSG_SHOW_RETRY);
            messageHandler.sendEmptyMessage(MSG_DISMISS_POPUP);
            LogUtils.log("the connect ip is ------" + gateway);
            cameraClient = new CameraClient(getActivity());
            cameraClient.saveIp(gateway);//记录设备的ip地址
            this.ssid = ssid;
            this.password = pwd;

            this.gateway = gateway;
            this.ip = ip;
            Log.i(TAG, "onResponse: send rtsp568");
            messageHandler.removeMessages(MSG_GET_PRODUCT_INFO);
            messageHandler.sendEmptyMessageDelayed(MSG_GET_PRODUCT_INFO, 1000);
        }
    }

    /**
     * connectDialog must be assigned before this is called, because it is dereferenced without a
     * null check.
     */
    public void showDialog(String scanResult, boolean noPwd) {

        if (!connectDialog.isShowing()) {
            connectDialog.setWifiSsid(scanResult, noPwd);
            connectDialog.show();
        }

    }

    /**
     * First failure (reconnectAgain false): reconnectWifiAgain makes one more attempt. Second
     * failure: the retry dialog is shown 2 s later if retryEnabled is set. For example, two
     * failures in a row give one automatic retry and then the dialog.
     */
    @Override
    public void onConnectError(int responseCode, String error) {
        Log.i(TAG, "onError: rersion---" + error);
        if (!reconnectAgain) {
            LogUtils.debug("this is reconncetAgain----");
            messageHandler.removeMessages(MSG_SHOW_RETRY);
            reconnectWifiAgain();
        } else {
            LogUtils.debug("this is -----" + error);
            if (retryEnabled) {
                messageHandler.sendEmptyMessageDelayed(MSG_SHOW_RETRY, 2000);
            }
        }

    }
}
