package com.aliyun.player;

/**
 * The live time-shift listener: told the server time and the start and end of the time line after
 * each sync.
 */
public interface LiveShiftListener {
    void onTimeUpdate(long current, long start, long end);
}
