package com.aliyun.player.source;

/**
 * A download config handed to the downloader engine as is.
 */
public class DownloadConfig {
}
