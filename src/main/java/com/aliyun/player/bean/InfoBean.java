package com.aliyun.player.bean;

/**
 * One info event from the engine: its code and its text value.
 */
public class InfoBean {
    private InfoCode code;
    private String extraValue;

    public InfoCode getCode() {
        return code;
    }

    public void setCode(InfoCode code) {
        this.code = code;
    }

    public String getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }
}
