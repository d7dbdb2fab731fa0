package com.aliyun.player;

import com.aliyun.player.source.DataSource;

/**
 * 带监听回调的播放器
 */
public interface ListenablePlayer extends IPlayer {


    /**
     * the interface time listener, callback the playing position
     */
    interface PositionListener {
        /**
         * callback the position
         *
         * @param currentPosition current position
         */
        void onPosition(long currentPosition);

    }

    /**
     * the time listener callback the time,buffer time , duration
     */

    interface TimeListener {


        /**
         * @param timeMs   current time
         * @param bufferMs current buffer time
         */
        void onTimeUpdate(long timeMs, long bufferMs, long durationMs);
    }

    /**
     * <p> Set the start playing position</p>
     *
     * @param time - start position
     */
    void setStartTime(long time);


    /**
     * Registers a callback that receives the current playing position; see PositionListener.
     */
    void addPositionListener(PositionListener listener);

    /**
     * Registers a callback that receives the current time, buffered time and duration together in
     * one call.
     */
    void addTimeListener(ListenablePlayer.TimeListener listener);


    /**
     * Sets the media to play as a DataSource object.
     */
    void setDataSource(DataSource source);

    /**
     * 获取缓冲进度
     *
     * @return - 返回视频缓存进度。
     */
    long getBufferedPosition();

    /**
     * 获取缓存区的持续时长
     */
    long getBufferedDuration();
}
