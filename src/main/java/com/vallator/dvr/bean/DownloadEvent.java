package com.vallator.dvr.bean;

/**
 * Firmware download status posted on EventBus: -1 started, 0 to 100 percent done, 200 finished,
 * 400 failed or cancelled.
 */
public class DownloadEvent {
    private final int status;

    public DownloadEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
