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

    public void setParamName(String key) {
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

    public String getShowText() {
        return showText;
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
