package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for Glide's Glide (the real 4.16.0 jar needs AndroidX AARs Maven can't put on a class
 * path): with(context) starts a request that decodes a local file or resource into a view.
 */
public class Glide {
    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
