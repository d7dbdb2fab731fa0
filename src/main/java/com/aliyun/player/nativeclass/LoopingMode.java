/*
 * Values setLoopingMode takes and getLoopingMode returns: NONE or LOOP.
 */
package com.aliyun.player.nativeclass;

public enum LoopingMode {
    NONE, LOOP
}
