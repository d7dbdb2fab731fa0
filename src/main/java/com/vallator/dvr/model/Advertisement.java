package com.vallator.dvr.model;

/**
 * One advertisement page: its picture and the page a tap opens.
 */
public class Advertisement {
    private String pic;
    private String url;

    public Advertisement(String pic, String url) {
        this.pic = pic;
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }
}
