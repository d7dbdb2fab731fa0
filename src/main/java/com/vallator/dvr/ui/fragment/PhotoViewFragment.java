/*
 * Shows one photo in a zoomable PhotoView and loads it through Glide without a disk cache. For a
 * multi-camera file, the path is rewritten to the front, middle or rear camera's copy, chosen by
 * the static ImageDetailsActivity.cameraIndex. The rewrite rules depend on
 * ImageDetailsActivity.cameraType being "FR" or "FMR". Each show method also writes cameraIndex
 * and the activity's static cameraIcon, so the camera last shown carries over to the next fragment
 * created.
 */
package com.vallator.dvr.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.github.chrisbanes.photoview.PhotoView;
import com.vallator.dvr.BaseFragment;
import com.vallator.dvr.R;
import com.vallator.dvr.ui.activity.ImageDetailsActivity;
import com.vallator.dvr.utils.FileUtils;

import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;

/**
 * Describe: 图片信息
 */

public class PhotoViewFragment extends BaseFragment {

    @Bind(R.id.mPhotoView)
    PhotoView mPhotoView;

    /**
     * The photo is drawn fit-center as a bitmap, and empty_photo is shown on error; with
     * DiskCacheStrategy.NONE, Glide writes nothing to disk for this load. The method must be
     * called after the view is bound.
     */
    private void loadPhoto(final String filePath) {

        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(getActivity()).

                asBitmap()
                .load(filePath).error(R.drawable.empty_photo)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mPhotoView);
    }

    /**
     * With "FR", F markers become R and channel 1 becomes 2; with "FMR", F and M become R and
     * channels 1 and 2 become 3. For example, /F/x_CH1.jpg becomes /R/x_CH2.jpg under "FR". Any
     * other cameraType leaves the path as it is, but the index and icon still switch to rear.
     */
    public void showRearCamera(String filePath) {
        Log.d("wjj", "改变之前-----" + filePath);
        if ("FR".equals(ImageDetailsActivity.cameraType)) {
            // String.replace changes every occurrence anywhere in the path, including directory
            // names, and not only in the file name.
            filePath = filePath.replace("/F/", "/R/").replace("F.", "R.")
                    .replace("CH1", "CH2").replace("CH01", "CH02")
                    .replace("ch1", "ch2").replace("ch01", "ch02");
        } else if ("FMR".equals(ImageDetailsActivity.cameraType)) {
            filePath = filePath.replace("/M/", "/R/").replace("M.", "R.")
                    .replace("/F/", "/R/").replace("F.", "R.")
                    .replace("CH2", "CH3").replace("CH1", "CH3")
                    .replace("ch2", "ch3").replace("ch1", "ch3")
                    .replace("CH02", "CH03").replace("CH01", "CH03")
                    .replace("ch02", "ch03").replace("ch01", "ch03");
        }
        ImageDetailsActivity.cameraIndex = 2;
        ImageDetailsActivity.cameraIcon.setImageResource(R.mipmap.icon_rear);
        loadPhoto(filePath);
    }

    /**
     * This reverses the rear rewrite: under "FR", R becomes F and channel 2 becomes 1; under
     * "FMR", R and M both become F and channels 2 and 3 become 1.
     */
    public void showFrontCamera(String filePath) {
        Log.d("wjj", "改变之前-----" + filePath);
        if ("FR".equals(ImageDetailsActivity.cameraType)) {
            filePath = filePath.replace("/R/", "/F/").replace("R.", "F.")
                    .replace("CH2", "CH1").replace("ch2", "ch1")
                    .replace("CH02", "CH01").replace("ch02", "ch01");
        } else if ("FMR".equals(ImageDetailsActivity.cameraType)) {
            filePath = filePath.replace("/R/", "/F/").replace("R.", "F.")
                    .replace("/M/", "/F/").replace("M.", "F.")
                    .replace("CH3", "CH1").replace("CH2", "CH1")
                    .replace("ch3", "ch1").replace("ch2", "ch1")
                    .replace("CH03", "CH01").replace("CH02", "CH01")
                    .replace("ch03", "ch01").replace("ch02", "ch01");
        }

        ImageDetailsActivity.cameraIndex = 0;
        ImageDetailsActivity.cameraIcon.setImageResource(R.mipmap.icon_front);
        loadPhoto(filePath);
    }

    public void showMiddleCamera(String filePath) {
        Log.d("wjj", "改变之前-----" + filePath);
        // This applies whatever the cameraType is: F and R become M, and channels 1 and 3 become
        // 2, so /R/x_CH3.jpg becomes /M/x_CH2.jpg.
        filePath = filePath.replace("/F/", "/M/").replace("F.", "M.")
                .replace("/R/", "/M/").replace("R.", "M.")
                .replace("CH1", "CH2").replace("ch1", "ch2")
                .replace("CH01", "CH02").replace("ch01", "ch02")
                .replace("CH3", "CH2").replace("ch3", "ch2")
                .replace("CH03", "CH02").replace("ch03", "ch02");
        ImageDetailsActivity.cameraIndex = 1;
        ImageDetailsActivity.cameraIcon.setImageResource(R.mipmap.icon_middle);
        loadPhoto(filePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        ButterKnife.bind(this, view);
        // The fragment must be created with arguments that hold a FileBrowser under
        // "mFileBrowser".
        FileBrowser fileBrowser = (FileBrowser) getArguments().getSerializable("mFileBrowser");
        if (FileUtils.isMultiCameraFile(fileBrowser.filePath)) {
            // cameraIndex 0, 1 and 2 select the front, middle and rear copy; any other value loads
            // the path unchanged.
            if (ImageDetailsActivity.cameraIndex == 0)
                showFrontCamera(fileBrowser.filePath);
            else if (ImageDetailsActivity.cameraIndex == 1)
                showMiddleCamera(fileBrowser.filePath);
            else if (ImageDetailsActivity.cameraIndex == 2)
                showRearCamera(fileBrowser.filePath);
            else
                loadPhoto(fileBrowser.filePath);
        } else {
            loadPhoto(fileBrowser.filePath);
        }

        return view;
    }

}
