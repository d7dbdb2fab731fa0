/*
 * Supplies the photo values that the CameraFileFragment hooks ask for: the camera folder name, the
 * phone folder from FileConfig and the list that holds the rows.
 */
package com.vallator.dvr.ui.device;

import java.util.ArrayList;
import java.util.List;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

/** The camera's photos; they are downloaded, not played. */
public class LocalPhotoFragment extends CameraFileFragment {
    /**
     * Starts empty, and rows() returns this very list, so whatever fills or clears rows() changes
     * it.
     */
    private final List<BrowserItem> photoItems = new ArrayList<>();

    public static LocalPhotoFragment newInstance(int type) {
        LocalPhotoFragment fragment = new LocalPhotoFragment();
        fragment.setArguments(arguments(type));
        return fragment;
    }

    @Override
    String folder() {
        return "Photo";
    }

    @Override
    String localDir() {
        return FileConfig.PHOTO_DIR;
    }

    @Override
    List<BrowserItem> rows() {
        return photoItems;
    }

    @Override
    String source() {
        // Photos have no play source, so this hook returns null.
        return null;
    }
}
