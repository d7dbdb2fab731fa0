package com.aliyun.player;

/**
 * Holds the live time-shift listener.
 */
public class c_2 {

    /**
     * Told the server time and the start and end of the time line after each sync.
     */
    public interface b {
        void a(long current, long start, long end);
    }
}
