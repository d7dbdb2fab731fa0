package dvr.oneed.com.ait_wifi_lib.bean;

import java.io.Serializable;

/** A camera the app has linked to: its Wi-Fi name and address. */
public class Device implements Serializable {
    public String ssid;
    public String ip;

    public Device(String ssid, String ip) {
        this.ssid = ssid;
        this.ip = ip;
    }
}
