package com.aliyun.utils;

import org.json.JSONObject;

/**
 * JSON helpers.
 */
public class JsonUtils {

    /**
     * The long under key, or 0 when it is missing or not a number.
     */
    public static long getLong(JSONObject object, String key) {
        return object.optLong(key, 0);
    }
}
