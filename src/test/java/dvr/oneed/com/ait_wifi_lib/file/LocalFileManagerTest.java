/*
 * Fills a temporary folder with files whose modification times are set by hand, then checks that
 * LocalFileManager turns the listing into date header rows, each followed by that day's files,
 * with the newest day and newest file first and dot-files left out. It also checks that
 * FileRepository returns the same files as a flat list. The file helper parses each time with a
 * fixed pattern in Locale.US, so the parse does not depend on the device locale.
 */
package dvr.oneed.com.ait_wifi_lib.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import dvr.oneed.com.ait_wifi_lib.api.FileRepository;
import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.DateItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;

public class LocalFileManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void file(String name, String time) throws Exception {
        File file = folder.newFile(name);
        file.setLastModified(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(time).getTime());
    }

    @Test
    public void filesAreGroupedUnderDateRowsNewestFirst() throws Exception {
        file("a.JPG", "2024-03-01 08:00");
        file("b.JPG", "2024-03-02 09:00");
        file("c.JPG", "2024-03-01 10:00");
        // This file has the newest date, so if it were listed a 2024-03-03 row would come first;
        // the five-row result shows it was skipped.
        file(".hidden", "2024-03-03 10:00");
        LocalFileManager manager = LocalFileManager.getInstance();
        List<BrowserItem> rows = new ArrayList<>();
        manager.scanFiles(manager.listFiles(folder.getRoot().getPath()), null, rows);

        // Two date rows plus three files, in this order: 2024-03-02, b (09:00), 2024-03-01, c
        // (10:00), a (08:00).
        assertEquals(5, rows.size());
        assertEquals("2024-03-02", ((DateItem) rows.get(0)).date);
        assertEquals("b.JPG", ((FileBrowser) rows.get(1)).fileName);
        assertEquals("2024-03-01", ((DateItem) rows.get(2)).date);
        assertEquals("c.JPG", ((FileBrowser) rows.get(3)).fileName);
        assertEquals("a.JPG", ((FileBrowser) rows.get(4)).fileName);
        assertEquals(BrowserItem.TYPE_DATE, rows.get(0).itemType);
        assertEquals(BrowserItem.TYPE_FILE, rows.get(1).itemType);

        List<FileBrowser> files = FileRepository.getInstance().getFiles(folder.getRoot().getPath());
        assertEquals(3, files.size());
        assertEquals("b.JPG", files.get(0).fileName);
        assertTrue(files.get(0).filePath.endsWith("b.JPG"));
        // Files found in local storage are expected to carry a downLoadStatus of 1.
        assertEquals(1, files.get(0).downLoadStatus);
    }
}
