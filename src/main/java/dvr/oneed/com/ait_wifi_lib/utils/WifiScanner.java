package dvr.oneed.com.ait_wifi_lib.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;

/**
 * Reads the phone's Wi-Fi state. The camera's Wi-Fi is the network saved as "wifi_ssid" when the
 * camera was linked, or one named for a supported model.
 */
public class WifiScanner {
    private static final int STATE_NOT_CONNECTED = 0;
    private static final int STATE_CAMERA = 1;
    private static final int STATE_OTHER_WIFI = 2;

    /** Model names found in the Wi-Fi names of the cameras this app works with. */
    private static final String[] MODELS = {"D100", "D150", "D160"};

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static String unquote(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** STATE_NOT_CONNECTED, STATE_CAMERA or STATE_OTHER_WIFI. */
    public static int getConnectState(WifiManager wifiManager, Context context) {
        if (isDvrWifiConnected(wifiManager, context)) {
            return STATE_CAMERA;
        }
        return isConnected(wifiManager, context) ? STATE_OTHER_WIFI : STATE_NOT_CONNECTED;
    }

    /** The Wi-Fi gateway as "a.b.c.d", or null without one. */
    public static String getGatewayIp(Context context) {
        DhcpInfo dhcp = wifiManager(context).getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            return null;
        }
        int g = dhcp.gateway;
        return (g & 0xff) + "." + ((g >> 8) & 0xff) + "." + ((g >> 16) & 0xff) + "." + ((g >> 24) & 0xff);
    }

    /** The cameras in the last Wi-Fi scan. */
    public static List<ScanResult> getScanResults(Context context) {
        List<ScanResult> cameras = new ArrayList<>();
        List<ScanResult> results = wifiManager(context).getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                if (isSupportedModel(result.SSID)) {
                    cameras.add(result);
                }
            }
        }
        return cameras;
    }

    public static String getSsid(Context context) {
        return getSsid(wifiManager(context), context);
    }

    /** The SSID of the current Wi-Fi without quotes, or null when not on Wi-Fi. */
    public static String getSsid(WifiManager wifiManager, Context context) {
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return null;
        }
        String ssid = unquote(info.getSSID());
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid) || "<unknown ssid>".equals(ssid)) {
            return null;
        }
        return ssid;
    }

    public static boolean isConnected(WifiManager wifiManager, Context context) {
        return getSsid(wifiManager, context) != null;
    }

    public static boolean isConnectedTo(String ssid, WifiManager wifiManager) {
        String current = getSsid(wifiManager, null);
        return current != null && current.equals(unquote(ssid));
    }

    /** On the linked camera's Wi-Fi or a supported model's, or linked to it over Wi-Fi Direct. */
    public static boolean isDvrWifiConnected(WifiManager wifiManager, Context context) {
        if (CameraClient.p2pGroupOwnerIp != null || isSupportedModel(getSsid(wifiManager, context))) {
            return true;
        }
        String saved = PrefsUtils.getString(context, "wifi_ssid", "");
        return !TextUtils.isEmpty(saved) && isConnectedTo(saved, wifiManager);
    }

    public static boolean isSupportedModel(String wifiName) {
        if (!TextUtils.isEmpty(wifiName)) {
            for (String model : MODELS) {
                if (wifiName.contains(model)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Leaves the camera's Wi-Fi (connected false), so the phone joins it again with the password
     * saved since; true joins it again now.
     */
    public static void updateWifiState(WifiManager wifiManager, Context context, boolean connected) {
        if (connected) {
            wifiManager.reconnect();
        } else {
            wifiManager.disconnect();
        }
    }
}
