/*
 * Drives WifiConnector and WifiScanner under Robolectric by faking the Wi-Fi state. joinWifi sets
 * the shadow WifiManager's SSID and a DHCP gateway. The tests advance the main looper by fixed
 * amounts of time so the connector's delayed checks run. The listener writes whichever callback
 * fired into result[0], so each test can tell whether a callback came and which one.
 */
package dvr.oneed.com.ait_wifi_lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import dvr.oneed.com.ait_wifi_lib.utils.WifiScanner;

@RunWith(RobolectricTestRunner.class)
public class WifiConnectorTest {
    private Activity activity;
    private WifiManager wifiManager;
    /**
     * A one-element array lets the anonymous listener store a value; null means no callback has
     * fired yet.
     */
    private final String[] result = new String[1];
    private final WifiConnector.ConnectListener listener = new WifiConnector.ConnectListener() {
        @Override
        public void onWifiConnected(String gateway, String ip, String ssid, String pwd) {
            result[0] = "connected " + gateway + " " + ssid;
        }

        @Override
        public void onConnectError(int responseCode, String error) {
            result[0] = "error " + error;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private void joinWifi(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifiManager).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
    }

    @Test
    public void reportsTheGatewayOnceOnTheCameraWifi() {
        WifiConnector connector = new WifiConnector(activity, new Handler(Looper.getMainLooper()));
        connector.setConnectListener(listener);
        connector.connect(activity, "CAM-D160", "12345678");
        // Two seconds off the camera network must give no callback at all, neither connected nor
        // error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(result[0]);

        joinWifi("CAM-D160");
        // Once the SSID matches, one more second is enough for the connector to report the gateway
        // and the SSID.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("connected 127.0.0.1 CAM-D160", result[0]);
    }

    @Test
    public void reportsAnErrorWhenTheCameraWifiNeverComes() {
        WifiConnector connector = new WifiConnector(activity, new Handler(Looper.getMainLooper()));
        connector.setConnectListener(listener);
        connector.connect(activity, "CAM-D160", "12345678");
        // Twenty seconds without the camera network must end in the error callback, which names
        // the SSID.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("error no connection to CAM-D160", result[0]);
    }

    @Test
    public void connectStateTellsCameraOtherAndNone() {
        // With no network joined, the state is 0.
        assertEquals(0, WifiScanner.getConnectState(wifiManager, activity));
        joinWifi("HomeNet");
        // The saved SSID is stored with quotes. When joined to a different network the state is 2,
        // and when joined to the saved one it is 1.
        PrefsUtils.putString(activity, "wifi_ssid", "\"CAM-D160\"");
        assertEquals(2, WifiScanner.getConnectState(wifiManager, activity));
        joinWifi("CAM-D160");
        assertEquals(1, WifiScanner.getConnectState(wifiManager, activity));
        assertEquals("127.0.0.1", WifiScanner.getGatewayIp(activity));
    }
}
