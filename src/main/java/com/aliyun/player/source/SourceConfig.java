package com.aliyun.player.source;

/**
 * Handed to the engine as is; no field of it is read in Java.
 */
public class SourceConfig {
}
