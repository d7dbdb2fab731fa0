/*
 * Shows the device tab of the home screen and switches between a connected panel and an add-device
 * panel according to the phone's Wi-Fi state. onCreateView picks the first panel from the current
 * connection. While the fragment is resumed, a broadcast receiver and Wi-Fi Direct connection-info
 * requests keep the panel current, and each time the connected panel is shown it also asks
 * HttpClient for device info and menu settings. onResume registers the receiver and onPause
 * removes it, so the two must stay paired. The group owner address is kept in the shared
 * CameraClient field.
 */
package com.vallator.dvr.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallator.dvr.BaseFragment;
import com.vallator.dvr.R;
import com.vallator.dvr.ui.device.DeviceActivity;
import com.vallator.dvr.ui.device.GuideAddDeviceActivity;
import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.WifiScanner;

import java.net.InetAddress;

import me.jessyan.autosize.AutoSizeCompat;

public class HomeDeviceFragment extends BaseFragment implements WifiP2pManager.ConnectionInfoListener {

    @Bind(R.id.rl_ll)
    RelativeLayout rlLl;
    @Bind(R.id.tv_device)
    TextView tvDevice;
    @Bind(R.id.rl_connected)
    RelativeLayout rlConnected;
    @Bind(R.id.tv_add_device)
    TextView tvAddDevice;
    @Bind(R.id.tv_wifi_name)
    TextView tvWifiName;
    @Bind(R.id.rl_add_device)
    RelativeLayout rlAddDevice;

    private WifiManager wifiManager;
    private WifiState wifiStateReceiver;

    public static HomeDeviceFragment newInstance() {
        HomeDeviceFragment fragment = new HomeDeviceFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_device, container, false);
        ButterKnife.bind(this, v);
        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiStateReceiver = new WifiState();
        // The handler is created here on the main thread, where onCreateView runs, and later runs
        // the delayed P2P retries.
        handler = new Handler();
        // The first panel is chosen without touching rlLl. Only showConnectedUi and
        // showAddDeviceUi change it.
        if (WifiScanner.isDvrWifiConnected(wifiManager, getActivity())) {
            rlAddDevice.setVisibility(View.GONE);
            rlConnected.setVisibility(View.VISIBLE);
        } else {
            rlAddDevice.setVisibility(View.VISIBLE);
            rlConnected.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_add_device, R.id.tv_add_device, R.id.tv_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_device:
            case R.id.tv_add_device:
                getActivity().startActivity(new Intent(getActivity(), GuideAddDeviceActivity.class));
                break;
            case R.id.tv_device:
                // The device screen opens only when getConnectState returns 1. Any other value
                // makes the click do nothing.
                if (WifiScanner.getConnectState(wifiManager, getActivity()) == 1) {
                    Intent intent = new Intent(getActivity(), DeviceActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Of the actions that onResume registers, this receiver acts only on network-state changes and
     * ignores the rest. A disconnect shows the add-device panel. A connect shows the connected
     * panel only when getConnectState returns 1, and otherwise the add-device panel. Other states,
     * such as connecting, change nothing.
     */
    public class WifiState extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo mNetworkinfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);

                if (mNetworkinfo.getState().equals(NetworkInfo.State.DISCONNECTED)){
                    showAddDeviceUi();
                } else if (mNetworkinfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    int connectState = WifiScanner.getConnectState(wifiManager, context);
                    if (connectState == 1) {
                        showConnectedUi();
                    } else if (connectState == 0) {
                        showAddDeviceUi();
                    } else if (connectState == 2) {
                        showAddDeviceUi();
                    }
                }
            }
        }
    }

    /**
     * Shows the connected panel and names the network. When the gateway is the same fixed address
     * checked in onConnectionInfoAvailable, it shows the device string resource, and otherwise the
     * current SSID. The device-info and menu-settings requests are sent on every call, so repeated
     * connect broadcasts repeat them.
     */
    public void showConnectedUi() {
        rlLl.setVisibility(View.VISIBLE);
        rlConnected.setVisibility(View.VISIBLE);
        rlAddDevice.setVisibility(View.GONE);
        // Wi-Fi Direct connection to the recorder
        if ("192.168.10.1".equals(WifiScanner.getGatewayIp(getActivity()))) {
            tvWifiName.setText(getActivity().getResources().getString(R.string.xhf_direct_device));
        } else {
            String ssid = WifiScanner.getSsid(wifiManager, getActivity());
            tvWifiName.setText("" + ssid);
        }
        HttpClient.getInstance().getDeviceInfo(getActivity(), null);
        HttpClient.getInstance().getMenuSettings(getActivity(), null);
    }

    public void showAddDeviceUi() {
        rlLl.setVisibility(View.GONE);
        rlConnected.setVisibility(View.GONE);
        rlAddDevice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume. Unregistering a receiver that is not
        // registered throws, so the pairing matters.
        getActivity().unregisterReceiver(wifiStateReceiver);
    }

    private Handler handler;
    private WifiP2pManager p2pManager;
    private WifiP2pManager.Channel p2pChannel;

    @Override
    public void onResume() {
        WifiScanner.getGatewayIp(getActivity());
        AutoSizeCompat.autoConvertDensityOfGlobal(super.getResources());
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750, true);
        super.onResume();
        // Registration follows super.onResume and ends with a fresh P2P request, so every resume
        // re-checks the Wi-Fi Direct link even if no broadcast arrives.
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//网络状态发生变化
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//WiFi开关
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络状态发生变化
        filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
        getActivity().registerReceiver(wifiStateReceiver, filter);
        requestP2pConnectionInfo();
    }

    /**
     * Counts delayed retries after empty P2P reports. It returns to zero only when the group owner
     * matches, so once five retries are spent, later empty reports schedule a task that sends
     * nothing.
     */
    private long retryCount;

    @Override
    public void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
        // A report that comes after the view is gone (screen left or fragment detached) is
        // dropped; the next resume asks again.
        if (getView() == null) {
            return;
        }
        // A group owner at the fixed address means the Wi-Fi Direct link is to the device. Any
        // other owner clears the shared IP and shows the add-device panel.
        if (wifiP2pInfo != null && wifiP2pInfo.groupOwnerAddress != null) {
            InetAddress groupOwnerAddress = wifiP2pInfo.groupOwnerAddress;
            if ("192.168.10.1".equals(groupOwnerAddress.getHostAddress())) {
                CameraClient.p2pGroupOwnerIp = wifiP2pInfo.groupOwnerAddress.getHostAddress();
                retryCount = 0;
                showConnectedUi();
            } else {
                CameraClient.p2pGroupOwnerIp = null;
                showAddDeviceUi();
            }
        } else {
            CameraClient.p2pGroupOwnerIp = null;
            // Retry a few times while the P2P connection info is not yet available
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (retryCount < 5) {
                        retryCount++;
                        requestP2pConnectionInfo();
                    }
                }
            }, 300);
        }
    }

    /**
     * The channel is made on the first call and kept, so each later call also sends a request on
     * it with no listener. Only the request with this fragment as listener reports back here.
     */
    private void requestP2pConnectionInfo() {
        if (p2pManager != null) {
            p2pManager.requestConnectionInfo(p2pChannel, null);
        }
        // A detached fragment stops after the request with no listener, so no callback is asked
        // for.
        if (getActivity() == null) {
            return;
        }
        p2pManager = (WifiP2pManager) getActivity().getSystemService(Context.WIFI_P2P_SERVICE);
        if (p2pChannel == null) {
            p2pChannel = p2pManager.initialize(getActivity(), getActivity().getMainLooper(), null);
        }
        p2pManager.requestConnectionInfo(p2pChannel, this);
    }
}
