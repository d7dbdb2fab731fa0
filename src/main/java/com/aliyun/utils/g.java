package com.aliyun.utils;

import org.json.JSONObject;

/**
 * JSON helpers.
 */
public class g {

    /**
     * The long under key, or 0 when it is missing or not a number.
     */
    public static long f(JSONObject object, String key) {
        return object.optLong(key, 0);
    }
}
