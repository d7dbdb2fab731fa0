package dvr.oneed.com.ait_wifi_lib.api;

import com.vallator.dvr.constant.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.file.LocalFileManager;

/** The camera files kept on the phone: downloads and cached thumbnails. */
public class FileRepository {
    private static FileRepository instance;

    public static synchronized FileRepository getInstance() {
        if (instance == null) {
            instance = new FileRepository();
        }
        return instance;
    }

    /** The files in dir, newest first. */
    public List<FileBrowser> getFiles(String dir) {
        LocalFileManager manager = LocalFileManager.getInstance();
        List<BrowserItem> rows = new ArrayList<>();
        manager.scanFiles(manager.listFiles(dir), null, rows);
        List<FileBrowser> files = new ArrayList<>();
        for (BrowserItem row : rows) {
            if (row instanceof FileBrowser) {
                files.add((FileBrowser) row);
            }
        }
        return files;
    }

    /** The phone path of a cache path: absolute paths as they are, others under the app folder. */
    public String getLocalPath(String path) {
        if (path.startsWith(File.separator)) {
            return path;
        }
        return Constants.APP_DIR + File.separator + path;
    }
}
