package dvr.oneed.com.ait_wifi_lib.config;

import com.vallator.dvr.constant.Constants;

/** The phone's folders for camera files, under the app's folder. */
public class FileConfig {
    public static final String NORMAL_VIDEO = Constants.APP_DIR + "/normal";
    public static final String EXIGENCY_VIDEO = Constants.APP_DIR + "/emergency";
    public static final String PHOTO_DIR = Constants.APP_DIR + "/photo";
    public static final String SNAPSHOT_DIR = Constants.APP_DIR + "/snapshot";
    public static final String DOWNLOAD_DIR = Constants.APP_DIR + "/download";
    /** GPS tracks (.NMEA) of the videos that have one. */
    public static final String GPS_DIR = Constants.APP_DIR + "/gps";
    /** The videos recorded with a GPS track: the normal recordings. */
    public static final String GPS_VIDEO_DIR = NORMAL_VIDEO;

    // The same folders under the names some screens use.
    public static final String DIR_NORMAL_VIDEO = NORMAL_VIDEO;
    public static final String DIR_EXIGENCY_VIDEO = EXIGENCY_VIDEO;
    public static final String PICTURE = PHOTO_DIR;
    public static final String DIR_PICTURE = PHOTO_DIR;
    public static final String DOWNLOAD_PATH = DOWNLOAD_DIR;
}
