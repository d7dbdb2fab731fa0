package com.aliyun.player.source;

/**
 * A live time-shift source: the address of the time server that tells the stream's time line.
 */
public class LiveShiftSource {
    private String timeLineUrl;

    public String getTimeLineUrl() {
        return timeLineUrl;
    }

    public void setTimeLineUrl(String timeLineUrl) {
        this.timeLineUrl = timeLineUrl;
    }
}
