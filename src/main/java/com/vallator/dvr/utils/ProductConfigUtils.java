package com.vallator.dvr.utils;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-model product settings read from the firmware's model code.
 */
public class ProductConfigUtils {

    /**
     * The video resolutions a model offers: camera value (the VideoRes text) to label, best first.
     * Model "00", a firmware without a model code, records up to 1080P; the others up to 2160P.
     */
    public static Map<String, String> getResolutionMap(Context context, String modelCode) {
        Map<String, String> map = new LinkedHashMap<>();
        if (!"00".equals(modelCode)) {
            map.put("2160P30", "4K 2160P 30fps");
            map.put("1440P30", "2K 1440P 30fps");
        }
        map.put("1080P30", "1080P 30fps");
        map.put("720P30", "720P 30fps");
        return map;
    }
}
