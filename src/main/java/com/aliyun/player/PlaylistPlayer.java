package com.aliyun.player;

import com.aliyun.player.source.StsSource;

/**
 * 支持播放列表的播放器
 */
public interface PlaylistPlayer extends AliPlayer {
    /**
     * 播放列表添加资源
     *
     * @param id  资源id
     * @param url 资源地址
     */
    void addItem(String id, String url);

    /**
     * 添加一项资源
     *
     * @param source 资源
     * @return return true if addItem success ,others return false
     */
    boolean addSource(StsSource source);

    /**
     * 更新资源
     *
     * @param id  资源id
     * @param url 地址
     */
    void updateSource(String id, String url);

    /**
     * 插入一项资源
     *
     * @param index  下标
     * @param source 资源
     * @return return true if addItem success,others return false
     */
    boolean insertSource(String index, StsSource source);

    /**
     * @return true 表示可以播放前一个
     */
    boolean hasPrevious();

    /**
     * 获取当前播放资源id
     *
     * @return playing source id
     */
    String getCurrentId();

    /**
     * 移除一项资源
     *
     * @param source 资源
     * @return removeItem result
     */
    boolean removeSource(StsSource source);

    /**
     * clear 所有资源
     */
    void clear();

    /**
     * 移除一项资源
     *
     * @param index removeItem
     */
    void removeAt(int index);

    /**
     * 移除一项资源
     *
     * @param currentId 资源id
     */
    void removeById(String currentId);

    /**
     * 切换到某一项资源
     *
     * @param index index
     */
    void moveTo(int index);

    /**
     * @return 播放资源列表中是否有当前资源
     */
    boolean containsSource(String uid);

    /**
     * 选择某一个资源到当前位置
     *
     * @param uid uid
     */
    void selectSource(String uid);

    /**
     * @return current position of playing source
     */
    int getCurrentIndex();

    /**
     * 播放下一项资源
     *
     * @return false if not has next
     */
    boolean moveToNext();

}
