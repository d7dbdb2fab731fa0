/*
 * Codes an InfoBean can carry; DemuxerTraceID is the only one.
 */
package com.aliyun.player.bean;

public enum InfoCode {
    DemuxerTraceID
}
