/*
 * Points the shared camera-file tab at the Normal folder, saves its downloads into
 * FileConfig.NORMAL_VIDEO, and names itself CycleVideoFragment to the players.
 */
package com.vallator.dvr.ui.device;

import java.util.ArrayList;
import java.util.List;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

/** The camera's normal recordings. */
public class CycleRecordCache extends CameraFileFragment {
    /** The rows shown, read by the players. */
    public static List<BrowserItem> videoItems = new ArrayList<>();

    public static CycleRecordCache newInstance(int type) {
        CycleRecordCache fragment = new CycleRecordCache();
        // The type is stored through the base class's arguments helper.
        fragment.setArguments(arguments(type));
        return fragment;
    }

    @Override
    String folder() {
        return "Normal";
    }

    @Override
    String localDir() {
        return FileConfig.NORMAL_VIDEO;
    }

    @Override
    List<BrowserItem> rows() {
        // Returns the static list itself, so rows loaded here are still there for the players
        // after this fragment is gone.
        return videoItems;
    }

    @Override
    String source() {
        return "CycleVideoFragment";
    }
}
