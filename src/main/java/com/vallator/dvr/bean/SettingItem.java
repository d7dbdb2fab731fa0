package com.vallator.dvr.bean;

import java.util.LinkedHashMap;

/**
 * One row of the settings list: the camera parameter (key), its title, current value and the
 * text shown for it, and its options (camera value to label, in order).
 */
public class SettingItem {
    private String key;
    private String title;
    private String value;
    private String showText;
    private String status;
    private LinkedHashMap<String, String> options = new LinkedHashMap<>();

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The label of the current value, or the value itself when it has none (e.g. a version). */
    public String getShowText() {
        return showText != null ? showText : value;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public LinkedHashMap<String, String> getOptions() {
        return options;
    }
}
