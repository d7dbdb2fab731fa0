/*
 * Asks Wi-Fi to join a network, then checks every half second, through the poll runnable posted on
 * the handler, until the phone is on that SSID with a gateway address or 30 checks have failed.
 * connect resets the counter and restarts the loop; stop and release cancel any pending check.
 */
package dvr.oneed.com.ait_wifi_lib.net;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Handler;

import dvr.oneed.com.ait_wifi_lib.utils.WifiScanner;

/**
 * Joins the camera's Wi-Fi and reports, on the given handler's thread, the gateway (the camera)
 * once the phone has an address there, or an error when that takes too long.
 */
public class WifiConnector {
    public interface ConnectListener {
        void onWifiConnected(String gateway, String ip, String ssid, String pwd);

        void onConnectError(int responseCode, String error);
    }

    private static final int ERROR_TIMEOUT = 1;
    private static final long POLL_INTERVAL_MS = 500;
    /**
     * The first check runs at once, so the 30th failed check, and with it the timeout error, comes
     * about 14.5 seconds after connect.
     */
    private static final int MAX_POLLS = 30;

    public ConnectListener connectListener;
    private final Context context;
    private final WifiManager wifiManager;
    private final Handler handler;
    private String ssid;
    private String pwd;
    private int polls;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            String gateway = WifiScanner.getGatewayIp(context);
            if (ssid != null && WifiScanner.isConnectedTo(ssid, wifiManager) && gateway != null) {
                int address = wifiManager.getConnectionInfo().getIpAddress();
                // getIpAddress packs the address low byte first, so the lowest byte becomes the
                // first dotted part.
                String ip = (address & 0xff) + "." + ((address >> 8) & 0xff) + "."
                        + ((address >> 16) & 0xff) + "." + ((address >> 24) & 0xff);
                if (connectListener != null) {
                    // Nothing is posted again after success, which ends the loop.
                    connectListener.onWifiConnected(gateway, ip, ssid, pwd);
                }
            } else if (++polls >= MAX_POLLS) {
                if (connectListener != null) {
                    connectListener.onConnectError(ERROR_TIMEOUT, "no connection to " + ssid);
                }
            } else {
                handler.postDelayed(this, POLL_INTERVAL_MS);
            }
        }
    };
    public WifiConnector(Activity activity, Handler handler) {
        // Only the application context is kept, so the connector does not hold on to the activity.
        this.context = activity.getApplicationContext();
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.handler = handler;
    }

    public void setConnectListener(ConnectListener listener) {
        this.connectListener = listener;
    }

    /** Joins ssid with the WPA password pwd (as a saved network) and waits for an address. */
    public void connect(Activity activity, String ssid, String pwd) {
        // The earlier pending check is removed before polls is reset, so two loops never share one
        // counter.
        stop();
        // Quotes are stripped for the comparison and added back below, because WifiConfiguration
        // takes a text SSID and passphrase in double quotes.
        this.ssid = ssid.replace("\"", "");
        this.pwd = pwd;
        this.polls = 0;
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        if (!WifiScanner.isConnectedTo(this.ssid, wifiManager)) {
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + this.ssid + "\"";
            config.preSharedKey = "\"" + pwd + "\"";
            int networkId = wifiManager.addNetwork(config);
            // Passing true makes the phone try this network over the others. A network already
            // joined is not added again.
            wifiManager.enableNetwork(networkId, true);
        }
        handler.post(poll);
    }

    /** Stops waiting for the connection. */
    public void stop() {
        handler.removeCallbacks(poll);
    }

    /** Stops waiting and forgets the network being joined. */
    public void release() {
        stop();
        ssid = null;
        pwd = null;
    }
}
