/*
 * Holds app-wide constant values. These are integer type and state codes, string keys grouped into
 * nested classes for preferences, action names, response fields and cache entries, media kind
 * names, and storage directory paths. The directory paths are static non-final fields. They are
 * computed once, when the class first loads, from the external storage root, and each later path
 * is built on the one before it.
 */
package com.vallator.dvr.constant;

import android.os.Environment;

public class Constants {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * Key strings for stored preferences; the code that writes a value and the code that reads it
     * must use the same key.
     */
    public static class PreferenceKeys {
        public static final String FIRST_USED = "key_first_used";
        public static final String SHOW_AGREEMENT = "show_agreement_key";
        public static final String CURRENT_FW_VERSION = "key_current_fw_version";
        public static final String RESET_WIFI = "reset_wifi";
    }

    public static class ActionNames {
        public static final String CHECK_VERSIONS = "checkVersions";
        public static final String LOAD_LOCAL_INFO = "loadLocalInfo";
        public static final String UPLOAD_OPINION = "upload_opinion";
        public static final String UPLOAD_DVR = "upload_dvr";
        public static final String CHECK_DVR_FIRMWARE = "check_dvr_firmware";
    }


    /**
     * PasswordDefaults, CredentialDefaults and PinDefaults all point their ZERO at this one value,
     * so changing it changes all three.
     */
    public static class ZeroConstants {
        public static final String ZERO = "0";
    }

    public static class PasswordDefaults {
        public static final String ZERO = ZeroConstants.ZERO;
        public static final String DEFAULT_CODE = "010101";
    }

    public static class CredentialDefaults {
        public static final String ZERO = ZeroConstants.ZERO;
        public static final String DEFAULT_CODE = "010101";
    }

    public static class PinDefaults {
        public static final String ZERO = ZeroConstants.ZERO;
        public static final String DEFAULT_CODE = "010101";
    }

    public static class ResponseKeys {
        public static final String JSON_DATA = "jsonData";
        public static final String ERR_CODE = "errcode";
        public static final String ERR_MSG = "errmsg";
    }


    /**
     * Unlike the other key groups, these fields are not final, so any code can reassign them at
     * run time.
     */
    public static class CacheKeys {
        public static String WEB_URL = "webUrl";
        public static String MENU_INFO = "menu_info";
        public static String SETTING_CONFIG = "settingConfig";
    }

    /**
     * State codes run from 1 to 4 and none is 0, so an int field left at its default of 0 matches
     * none of them.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_DONE = 4;

    public static final String MEDIA_IMAGE = "image";
    public static final String MEDIA_VIDEO = "video";
    public static final String MEDIA_VIDEO_SNAPSHOT = "video_snapshot";
    public static final String FORMAT_JSON = "Json";

    /**
     * Read once, when Constants is first used. Example: with a root of /storage/emulated/0,
     * APP_DIR is /storage/emulated/0/acmecam and PIC_DIR is /storage/emulated/0/acmecam/.pic.
     */
    public static String ROOT_DIR = Environment.getExternalStorageDirectory().toString();
    public static String APP_DIR = ROOT_DIR + "/acmecam";
    public static String MMC_DIR = ROOT_DIR + "/mnt/mmc";
    /**
     * The leading dot hides these folders from default listings on Unix-like file systems.
     */
    public static String PIC_DIR = APP_DIR + "/.pic";

    public static String THUMBNAIL_DIR = APP_DIR + "/.thumbnails";

}
