package com.bumptech.glide.load.engine;

/** Stand-in for Glide's DiskCacheStrategy: the stand-in caches nothing, so the choice is only kept. */
public enum DiskCacheStrategy {
    ALL,
    NONE
}
