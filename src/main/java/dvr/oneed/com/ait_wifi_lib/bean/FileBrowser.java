package dvr.oneed.com.ait_wifi_lib.bean;

/**
 * A photo or video, on the camera (filePath is its path there) or on the phone (filePath is the
 * local file). Lists sort newest first.
 */
public class FileBrowser extends BrowserItem implements Comparable<FileBrowser> {
    public String filePath;
    public String fileName;
    public String thumbPath;
    /** Where the file was downloaded to; set with downLoadStatus 1. */
    public String mLocalPath;
    /** 1 once the file is on the phone. */
    public int downLoadStatus;
    /** Size as shown, e.g. "12.5MB". */
    public String sSize;
    /** Video length as shown, e.g. "01:00". */
    public String sTime;
    /** "yyyy-MM-dd HH:mm:ss". */
    public String createTime;
    public boolean hadThumbnail;
    /** Video resolution as shown, e.g. "1080P"; null when not known. */
    public String videoRatio;

    public FileBrowser() {
        super(TYPE_FILE);
    }

    public String getFilePath() {
        return filePath;
    }

    public String getVideoRatio() {
        return videoRatio;
    }

    public String getVideoSize() {
        return sSize;
    }

    @Override
    public int compareTo(FileBrowser other) {
        String mine = createTime == null ? "" : createTime;
        String theirs = other.createTime == null ? "" : other.createTime;
        int byTime = theirs.compareTo(mine);
        if (byTime != 0) {
            return byTime;
        }
        String path = filePath == null ? "" : filePath;
        return (other.filePath == null ? "" : other.filePath).compareTo(path);
    }
}
