/*
 * Points the shared camera-file tab at the Emergency folder, saves its downloads into
 * FileConfig.EXIGENCY_VIDEO, and names itself ExigencyVideoFragment to the players.
 */
package com.vallator.dvr.ui.device;

import java.util.ArrayList;
import java.util.List;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

/** The camera's emergency recordings. */
public class ExigencyRecordCache extends CameraFileFragment {
    /** The rows shown, read by the players. */
    public static List<BrowserItem> videoItems = new ArrayList<>();

    public static ExigencyRecordCache newInstance(int type) {
        ExigencyRecordCache fragment = new ExigencyRecordCache();
        // The type is stored through the base class's arguments helper.
        fragment.setArguments(arguments(type));
        return fragment;
    }

    @Override
    String folder() {
        return "Emergency";
    }

    @Override
    String localDir() {
        return FileConfig.EXIGENCY_VIDEO;
    }

    @Override
    List<BrowserItem> rows() {
        // Returns the static list itself, so rows loaded here are still there for the players
        // after this fragment is gone.
        return videoItems;
    }

    @Override
    String source() {
        return "ExigencyVideoFragment";
    }
}
