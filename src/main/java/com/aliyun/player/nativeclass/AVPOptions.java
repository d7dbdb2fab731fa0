/*
 * Options for IPlayer.setOptions; enabled starts as true.
 */
package com.aliyun.player.nativeclass;

public class AVPOptions {
    public boolean enabled = true;
}
