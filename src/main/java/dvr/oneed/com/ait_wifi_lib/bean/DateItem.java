package dvr.oneed.com.ait_wifi_lib.bean;

/** The date row above the files of one day; date reads "yyyy-MM-dd". */
public class DateItem extends BrowserItem {
    public String date;

    public DateItem(String date) {
        super(TYPE_DATE);
        this.date = date;
    }
}
