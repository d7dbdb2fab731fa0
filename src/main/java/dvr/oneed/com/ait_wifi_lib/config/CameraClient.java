package dvr.oneed.com.ait_wifi_lib.config;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import dvr.oneed.com.ait_wifi_lib.utils.WifiScanner;

/**
 * The camera's address and the markers of its replies. The address is a setting, saved as
 * "host" or "host:port".
 */
public class CameraClient {
    /** Every reply the camera accepts contains this. */
    public static final String RESPONSE_OK = "OK";
    /** The status lines a successful reply starts with. */
    public static final String RESPONSE_SUCCESS = "0\nOK";
    /** Address of the camera when it is reached over Wi-Fi Direct; null otherwise. */
    public static String p2pGroupOwnerIp;
    /** The menu key of the parking setting on this camera: ParkingGuard or ParkingMonitor. */
    public static String parkingMenuKey = "ParkingGuard";
    public static Dialog imageSizeDialog;

    private static final String KEY_IP = "camera_ip";
    private final Context context;

    public CameraClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Saves the camera's address. A bare host keeps the port saved before, since the camera's
     * port stays the same when its Wi-Fi gateway is found again.
     */
    public void saveIp(String ip) {
        String saved = PrefsUtils.getString(context, KEY_IP, "");
        int colon = saved.indexOf(':');
        if (ip != null && ip.indexOf(':') < 0 && colon >= 0) {
            ip = ip + saved.substring(colon);
        }
        PrefsUtils.putString(context, KEY_IP, ip);
    }

    /** The Wi-Fi Direct owner when set, else the saved address, else the Wi-Fi gateway. */
    public String getIp() {
        if (p2pGroupOwnerIp != null) {
            return p2pGroupOwnerIp;
        }
        String saved = PrefsUtils.getString(context, KEY_IP, "");
        return saved.isEmpty() ? WifiScanner.getGatewayIp(context) : saved;
    }

    /**
     * Sends this app's traffic over the Wi-Fi network, where the camera is, even when that
     * network has no internet access.
     */
    public void connect() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                cm.bindProcessToNetwork(network);
                return;
            }
        }
    }
}
