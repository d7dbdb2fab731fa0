package com.aliyun.player.source;

/**
 * A download source handed to the downloader engine as is.
 */
public class DownloadSource {
}
