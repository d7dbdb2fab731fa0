package dvr.oneed.com.ait_wifi_lib.bean;

import java.io.Serializable;

/** One row of a file list: a date row (DateItem) or a file row (FileBrowser). */
public abstract class BrowserItem implements Serializable {
    public static final int TYPE_DATE = 1;
    public static final int TYPE_FILE = 2;

    public int itemType;
    /** The row shows its select box. */
    public boolean showSelector;
    /** The row is selected. */
    public boolean selector;

    protected BrowserItem(int itemType) {
        this.itemType = itemType;
    }
}
