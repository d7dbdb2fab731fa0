/*
 * Mutable record of one download; every field starts at zero or an empty string rather than null.
 */
package app.download;

public class DownloadTask {
    public long length = 0L;
    public int status = 0;

    public String url = "";

    public String filePath = "";

    public String fileName = "";
}
