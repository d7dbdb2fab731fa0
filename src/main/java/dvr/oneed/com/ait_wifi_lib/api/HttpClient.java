/*
 * Builds each camera command as an OkHttp request and hands it to OkHttpUtils with the caller's
 * callback. Reads and writes go through send, which takes the address from a new CameraClient on
 * every call, so a changed saved address or Wi-Fi Direct owner applies from the next command on.
 * The settings methods turn a dialog index into the camera's word through level and the value
 * tables, or through speedLimitValue and timeZoneValue. getDeviceInfo wraps the caller's callback
 * to save device fields before passing the reply on. uploadFile reduces the reply to success or
 * failure for its listener.
 */
package dvr.oneed.com.ait_wifi_lib.api;

import android.content.Context;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;
import dvr.oneed.com.ait_wifi_lib.utils.PrefsUtils;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The app's commands to the camera. Each is one request to the camera's address (CameraClient):
 * GET /cgi-bin/Config.cgi?action=get&property=P[&property=Q] reads, and
 * GET /cgi-bin/Config.cgi?action=set&property=P&value=V changes or runs, a camera property. The
 * camera answers with text lines: "0", "OK", then one "P=value" line per property read; a refused
 * command gets no "OK" line. The firmware goes up as the body of POST /cgi-bin/FWupload.cgi.
 * Replies reach the callback on the main thread, onAfter after both outcomes; requests are tagged
 * with their context (the heartbeat with "heartbeat") for OkHttpUtils.cancelTag.
 * The level arguments are the settings dialogs' indices; each is sent as the camera value that
 * the settings screen reads back as that index.
 */
public class HttpClient {
    private static final String CONFIG_PATH = "/cgi-bin/Config.cgi";
    private static final String UPLOAD_PATH = "/cgi-bin/FWupload.cgi";
    /**
     * Prefixes of the property names, e.g. MENU + "GSensor" sends property=Camera.Menu.GSensor.
     */
    private static final String MENU = "Camera.Menu.";
    private static final String STATUS = "Camera.Preview.MJPEG.status.";

    /**
     * Value tables indexed by the dialog index; level returns the entry at that index. A null
     * entry, or an index past the end, makes level send the index's digits instead, e.g.
     * level(CLIP_TIME, 4) gives "4" and level(IMAGE_SIZE, 0) gives "0". Two indices may hold the
     * same word, as TIMELAPSE does at 0 and 4.
     */
    private static final String[] OFF_ON = {"OFF", "ON"};
    private static final String[] ON_OFF = {"ON", "OFF"};
    private static final String[] G_SENSOR = {"OFF", "LEVEL4", "LEVEL2", "LEVEL0"};
    private static final String[] PARK_GUARD = {"OFF", "ON", "HIGH", "MIDDLE", "LOW"};
    private static final String[] IMAGE_SIZE = {null, null, null, "5MP", "3MP", "2MP"};
    private static final String[] CLIP_TIME = {"30SEC", "1MIN", "2MIN", "3MIN", null, "5MIN"};
    private static final String[] REC_STAMP = {"OFF", "DATE", "DATELOGO", "ON", "DATELOGOSPEED", "LOGO"};
    private static final String[] TIMELAPSE = {"1fps/s", "2fps/s", "5fps/s", "OFF", "1fps/s"};
    private static final String[] TIMELAPSE_POWER_OFF = {"OFF", "12H", "24H", "8H", "48H"};
    private static final String[] SPEED_UNIT = {"km/h", "mph"};
    private static final String[] FLICKER = {"50HZ", "60HZ"};
    /**
     * The 16 mph limits for speed limit indices 17..32: index 17 reads entry 0 (30) and index 32
     * reads entry 15 (125).
     */
    private static final int[] SPEED_LIMIT_MPH = {30, 35, 40, 50, 55, 60, 65, 75, 80, 85, 90, 100, 105, 110, 115, 125};

    /** Receives the end of a firmware upload on the main thread. */
    public interface UploadListener {
        void onResult(boolean success);
    }

    /**
     * Created lazily and shared; getInstance is synchronized, so concurrent first calls still
     * yield one object.
     */
    private static HttpClient instance;

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * e.g. level(G_SENSOR, 2) gives "LEVEL2", while level(G_SENSOR, 7) falls outside the table and
     * gives "7", and a negative level gives its digits with the sign, such as "-1".
     */
    private static String level(String[] values, int level) {
        if (level >= 0 && level < values.length && values[level] != null) {
            return values[level];
        }
        return String.valueOf(level);
    }

    /** Speed limit index: 0 off (km/h), 1..16 are 50..200 km/h, 17..32 the mph limits, 33 off (mph). */
    static String speedLimitValue(int level) {
        // Levels 1..16 step by 10 from 50: level 1 gives "50km/h", level 3 gives "70km/h" and
        // level 16 gives "200km/h". Any level outside 1..32, not only 0 and 33, gives "OFF".
        if (level >= 1 && level <= 16) {
            return (40 + level * 10) + "km/h";
        } else if (level >= 17 && level <= 32) {
            return SPEED_LIMIT_MPH[level - 17] + "mph";
        }
        return "OFF";
    }

    /** Time zone index 0..26: GMTD12..GMTD1, GMT00, GMTA01..GMTA14. */
    static String timeZoneValue(int level) {
        // Indices below 12 count down from 12 hours behind: level 0 gives "GMTD12" and level 11
        // gives "GMTD1".
        if (level < 12) {
            return "GMTD" + (12 - level);
        } else if (level == 12) {
            return "GMT00";
        }
        // Indices above 12 give a two-digit offset ahead: level 13 gives "GMTA01" and level 26
        // gives "GMTA14". Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "GMTA%02d", level - 12);
    }

    /**
     * Query parameters go in the order action, each property, then value, matching the camera's
     * format. HttpUrl percent-encodes them, so values such as "km/h", or a password with spaces,
     * arrive as written. A null value leaves the value parameter out, as reads need.
     */
    private void send(Object tag, String ip, String action, String value, StringCallback callback, String... properties) {
        HttpUrl.Builder url = HttpUrl.get("http://" + ip + CONFIG_PATH).newBuilder()
                .addQueryParameter("action", action);
        for (String property : properties) {
            url.addQueryParameter("property", property);
        }
        if (value != null) {
            url.addQueryParameter("value", value);
        }
        // The tag is what OkHttpUtils.cancelTag matches, so the requests a screen started can be
        // cancelled with that screen's context.
        Request request = new Request.Builder().url(url.build()).tag(tag).build();
        OkHttpUtils.getInstance().execute(request, callback);
    }

    /**
     * Several properties become several property parameters in one request, and the reply holds
     * one line per property.
     */
    private void get(Context context, StringCallback callback, String... properties) {
        send(context, new CameraClient(context).getIp(), "get", null, callback, properties);
    }

    private void set(Context context, String property, String value, StringCallback callback) {
        send(context, new CameraClient(context).getIp(), "set", value, callback, property);
    }

    // Reads

    /**
     * Firmware line "Camera.Menu.FWversion=model:version$flags" and "Camera.Menu.DeviceID=a:b:c:d:e".
     * Whoever asks, an OK reply's DeviceID value of five fields is kept as "product_info" and its
     * fourth field as "product_id"; callback may be null.
     */
    public void getDeviceInfo(final Context context, final StringCallback callback) {
        get(context, new StringCallback() {
            // Errors and the closing onAfter reach the caller unchanged; only onResponse adds the
            // saving step.
            @Override
            public void onError(Call call, Exception e) {
                if (callback != null) {
                    callback.onError(call, e);
                }
            }

            @Override
            public void onResponse(String response) {
                // The reply is split at the DeviceID marker, so re[1] is all the text after it.
                // For example "...Camera.Menu.DeviceID=a:b:c:d:e" gives re[1] "a:b:c:d:e", which
                // has five colon fields, and product_id "d".
                String[] re = response.split("Camera.Menu.DeviceID=");
                if (response.contains(CameraClient.RESPONSE_OK) && re.length > 1 && re[1].split(":").length == 5) {
                    // Both values are saved before the caller's onResponse runs, so the caller can
                    // already read them from PrefsUtils.
                    PrefsUtils.put(context, "product_info", re[1]);
                    PrefsUtils.put(context, "product_id", re[1].split(":")[3]);
                }
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onAfter() {
                if (callback != null) {
                    callback.onAfter();
                }
            }
        }, MENU + "FWversion", MENU + "DeviceID");
    }

    public void getFirmwareVersion(Context context, StringCallback callback) {
        get(context, callback, MENU + "FWversion");
    }

    /** Every Camera.Menu line. */
    public void getMenuSettings(Context context, StringCallback callback) {
        get(context, callback, MENU + "*");
    }

    public void getRearStatus(Context context, StringCallback callback) {
        get(context, callback, MENU + "RearStarus");
    }

    public void getSdCardStatus(Context context, StringCallback callback) {
        get(context, callback, MENU + "SDInfo");
    }

    /** The record state (Recording or Standby) and the camera mode lines. */
    public void getRecordStatus(Context context, StringCallback callback) {
        get(context, callback, STATUS + "*");
    }

    // Modes and connection

    public void enterPlayback(Context context, StringCallback callback) {
        set(context, STATUS + "mode", "Idlemode", callback);
    }

    public void enterPreview(Context context, StringCallback callback) {
        set(context, STATUS + "mode", "Videomode", callback);
    }

    public void stopRecording(Context context, StringCallback callback) {
        set(context, STATUS + "record", "Standby", callback);
    }

    public void enterSetting(Context context, StringCallback callback) {
        set(context, MENU + "Setting", "ENTER", callback);
    }

    public void exitSetting(Context context, StringCallback callback) {
        set(context, MENU + "Setting", "EXIT", callback);
    }

    public void enterConnection(Context context, StringCallback callback) {
        set(context, MENU + "Connection", "ENTER", callback);
    }

    public void exitConnection(Context context, StringCallback callback) {
        set(context, MENU + "Connection", "EXIT", callback);
    }

    public void heartbeat(Context context, int count, StringCallback callback) {
        // Tagged with the string "heartbeat" instead of the context, so cancelling a screen's
        // requests by its context leaves the heartbeat running; it is cancelled by its own tag.
        // The count goes as the value: count 5 sends value=5.
        send("heartbeat", new CameraClient(context).getIp(), "set", String.valueOf(count), callback, MENU + "Heartbeat");
    }

    /** Sets the camera's clock to the phone's local time. */
    public void setCameraTime(Context context, CameraClient cameraClient, StringCallback callback) {
        // Fourteen digits, year down to seconds, in the phone's default time zone; Locale.US keeps
        // the digits ASCII. The address comes from the given cameraClient, not from a new one.
        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        send(context, cameraClient.getIp(), "set", now, callback, MENU + "TimeSettings");
    }

    public void setBitrate(Context context, String bitrate, StringCallback callback) {
        set(context, MENU + "Bitrate", bitrate, callback);
    }

    // Card, reset, Wi-Fi, firmware

    /** The camera reports the end of the format by a UDP "sd_format" message. */
    public void formatSdCard(Context context, StringCallback callback) {
        set(context, MENU + "SD0", "FORMAT", callback);
    }

    public void resetDefault(Context context, StringCallback callback) {
        set(context, MENU + "FactoryReset", "1", callback);
    }

    /**
     * The password goes as the value as given; reconnectWifi then restarts the camera's Wi-Fi with
     * it.
     */
    public void setWifi(Context context, String password, StringCallback callback) {
        set(context, MENU + "PWD", password, callback);
    }

    /** Restarts the camera's Wi-Fi with the password set last. */
    public void reconnectWifi(Context context, StringCallback callback) {
        set(context, MENU + "WifiRestart", "1", callback);
    }

    /**
     * command is sent as the FWUpdate value as given; startDeviceUpdate sends the fixed value
     * "START".
     */
    public void sendUpdateCommand(Context context, String command, StringCallback callback) {
        set(context, MENU + "FWUpdate", command, callback);
    }

    public void startDeviceUpdate(Context context, StringCallback callback) {
        set(context, MENU + "FWUpdate", "START", callback);
    }

    /** Sends the firmware file to the camera; listener hears whether the camera took it. */
    public void uploadFile(String path, Context context, final UploadListener listener) {
        // The file at path is streamed as the POST body, with no Config.cgi query. The context tag
        // lets cancelTag(context) stop the upload as well.
        Request request = new Request.Builder()
                .url("http://" + new CameraClient(context).getIp() + UPLOAD_PATH)
                .post(RequestBody.create(MediaType.get("application/octet-stream"), new File(path)))
                .tag(context)
                .build();
        OkHttpUtils.getInstance().execute(request, new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // Any transport failure reports false. listener is called without a null check, so
                // uploadFile needs a listener.
                listener.onResult(false);
            }

            @Override
            public void onResponse(String response) {
                // Success is any reply that contains "OK" anywhere, not only one that starts with
                // RESPONSE_SUCCESS.
                listener.onResult(response.contains(CameraClient.RESPONSE_OK));
            }
        });
    }

    // Settings

    /** Sets Camera.Menu.key to value as it is. */
    public void setCameraParam(Context context, String key, String value, StringCallback callback) {
        set(context, MENU + key, value, callback);
    }

    public void setResolution(Context context, String resolution, StringCallback callback) {
        // setResolution and modifyCarInfo pass their strings through unchanged, unlike the
        // index-based setters below.
        setCameraParam(context, "VideoRes", resolution, callback);
    }

    /** type: the two-digit mirror/flip code. */
    public void modifyCarInfo(Context context, String type, StringCallback callback) {
        setCameraParam(context, "MirrorFlip", type, callback);
    }

    public void setGSensor(Context context, int level, StringCallback callback) {
        // e.g. level 1 sends GSensor=LEVEL4 and level 3 sends LEVEL0.
        setCameraParam(context, "GSensor", level(G_SENSOR, level), callback);
    }

    public void setParkGuard(Context context, int level, StringCallback callback) {
        // The key is read from the static CameraClient.parkingMenuKey at the time of the call, so
        // it must be set for this camera first. Level 2 sends "HIGH".
        setCameraParam(context, CameraClient.parkingMenuKey, level(PARK_GUARD, level), callback);
    }

    public void setGesturePhoto(Context context, int level, StringCallback callback) {
        // OFF_ON maps index 0 to "OFF" and 1 to "ON".
        setCameraParam(context, "GesturePhoto", level(OFF_ON, level), callback);
    }

    public void setWarnSound(Context context, int level, StringCallback callback) {
        setCameraParam(context, "WarnSound", level(OFF_ON, level), callback);
    }

    public void setImageSize(Context context, int level, StringCallback callback) {
        // Indices 0..2 have no word in IMAGE_SIZE and go as "0".."2"; index 3 sends "5MP".
        setCameraParam(context, "ImageRes", level(IMAGE_SIZE, level), callback);
    }

    public void setSoundRecord(Context context, int level, StringCallback callback) {
        setCameraParam(context, "SoundRecord", level(OFF_ON, level), callback);
    }

    public void setVideoClipTime(Context context, int level, StringCallback callback) {
        // Index 4 has no word and goes as "4"; index 5 sends "5MIN".
        setCameraParam(context, "VideoClipTime", level(CLIP_TIME, level), callback);
    }

    public void setSnapSound(Context context, int level, StringCallback callback) {
        setCameraParam(context, "SnapSound", level(OFF_ON, level), callback);
    }

    public void setRecStamp(Context context, int level, StringCallback callback) {
        setCameraParam(context, "RecStamp", level(REC_STAMP, level), callback);
    }

    public void setTimelapse(Context context, int level, StringCallback callback) {
        setCameraParam(context, "Timelapse", level(TIMELAPSE, level), callback);
    }

    public void setTimelapsePowerOff(Context context, int level, StringCallback callback) {
        setCameraParam(context, "TimelapsePowerOff", level(TIMELAPSE_POWER_OFF, level), callback);
    }

    public void setSpeedUnit(Context context, int level, StringCallback callback) {
        setCameraParam(context, "SpeedUint", level(SPEED_UNIT, level), callback);
    }

    public void setSpeedCamAlert(Context context, int level, StringCallback callback) {
        // ON_OFF is in the reverse order: index 0 sends "ON" and 1 sends "OFF".
        setCameraParam(context, "SpeedCamAlert", level(ON_OFF, level), callback);
    }

    public void setSpeedLimitAlert(Context context, int level, StringCallback callback) {
        // e.g. level 20 sends SPEED_LIMIT_MPH[3], which is "50mph".
        setCameraParam(context, "SpeedLimitAlert", speedLimitValue(level), callback);
    }

    public void setTimeZone(Context context, int level, StringCallback callback) {
        // e.g. level 12 sends "GMT00" and level 5 sends "GMTD7".
        setCameraParam(context, "TimeZone", timeZoneValue(level), callback);
    }

    public void setSyncTime(Context context, int level, StringCallback callback) {
        setCameraParam(context, "SyncTime", level(ON_OFF, level), callback);
    }

    public void setFlicker(Context context, int level, StringCallback callback) {
        setCameraParam(context, "Flicker", level(FLICKER, level), callback);
    }

    public void setVideoSos(Context context, int level, StringCallback callback) {
        setCameraParam(context, "VideoSOS", level(ON_OFF, level), callback);
    }

    public void setVolume(Context context, int level, StringCallback callback) {
        // The volume goes as the plain number, e.g. level 3 sends value=3.
        setCameraParam(context, "Volume", String.valueOf(level), callback);
    }

    public void setDogLevel(Context context, int level, StringCallback callback) {
        setCameraParam(context, "Edog", level(OFF_ON, level), callback);
    }

    public void setSpeechRecognition(Context context, int level, StringCallback callback) {
        setCameraParam(context, "SpeechRecognition", level(OFF_ON, level), callback);
    }

    /** Speed camera points: adds one at the car's position. */
    public void addPosition(Context context, int position, StringCallback callback) {
        // position goes as its decimal digits; the three position calls differ only in the
        // property they set.
        setCameraParam(context, "PosSetting_Add", String.valueOf(position), callback);
    }

    public void deleteLastPosition(Context context, int position, StringCallback callback) {
        setCameraParam(context, "PosSetting_DelLast", String.valueOf(position), callback);
    }

    public void deleteAllPositions(Context context, int position, StringCallback callback) {
        setCameraParam(context, "PosSetting_DelAll", String.valueOf(position), callback);
    }

    // Camera files

    /**
     * Lists a camera folder (Normal, Emergency or Photo): one line
     * "Camera.File=/Folder/NAME,bytes,yyyy-MM-dd HH:mm:ss" per file, newest first.
     */
    public void getFileList(Context context, String folder, StringCallback callback) {
        // Uses the "dir" action, with the folder as the property value, e.g. property=Normal.
        send(context, new CameraClient(context).getIp(), "dir", null, callback, folder);
    }
}
