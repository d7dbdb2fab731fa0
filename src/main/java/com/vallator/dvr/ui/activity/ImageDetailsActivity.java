package com.vallator.dvr.ui.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.ui.fragment.PhotoViewFragment;
import com.vallator.dvr.utils.FileUtils;

import dvr.oneed.com.ait_wifi_lib.api.FileRepository;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;

import java.util.List;

/**
 * Shows the photos of the folder given as "dir" (newest first, as the lists that open it), one
 * PhotoViewFragment page each, starting at "image_position". A multi-lens photo shows the lens
 * button, which steps front, rear (and middle when the folder holds three-lens photos).
 */
public class ImageDetailsActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /** "FR" for front and rear photos, "FMR" for front, middle and rear. */
    public static String cameraType = "FR";
    /** The lens shown: 0 front, 1 middle, 2 rear. New pages open on this lens. */
    public static int cameraIndex;
    /** The lens button; its icon names the lens shown. */
    public static ImageView cameraIcon;

    private ViewPager viewPager;
    private TextView titleView;
    private List<FileBrowser> photos;
    private final SparseArray<PhotoViewFragment> pages = new SparseArray<>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_image_details);
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title);
        findViewById(R.id.iv_left).setOnClickListener(this);
        cameraIcon = findViewById(R.id.iv_switch);
        cameraIcon.setOnClickListener(this);
        // "image_type" is "local" from every caller: the photos are the files of "dir".
        photos = FileRepository.getInstance().getFiles(getIntent().getStringExtra("dir"));
        cameraType = "FR";
        for (FileBrowser photo : photos) {
            // A middle-lens name (…M.JPG) or a third channel (CH3, CH03) means three lenses.
            if (photo.fileName.toUpperCase().matches(".*(M\\.[A-Z0-9]+|CH0?3\\D.*)")) {
                cameraType = "FMR";
            }
        }
        // The viewer opens on the lens of the photo tapped: rear (…R, CH3, or CH2 of two lenses),
        // middle (…M, CH2), else front.
        String tapped = photos.isEmpty() ? ""
                : photos.get(getIntent().getIntExtra("image_position", 0)).fileName.toUpperCase();
        cameraIndex = tapped.matches(".*(R\\.[A-Z0-9]+|CH0?3\\D.*)")
                || "FR".equals(cameraType) && tapped.matches(".*CH0?2\\D.*") ? 2
                : tapped.matches(".*(M\\.[A-Z0-9]+|CH0?2\\D.*)") ? 1 : 0;
        viewPager = findViewById(R.id.vp_photo);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public Fragment getItem(int position) {
                PhotoViewFragment page = new PhotoViewFragment();
                Bundle args = new Bundle();
                args.putSerializable("mFileBrowser", photos.get(position));
                page.setArguments(args);
                pages.put(position, page);
                return page;
            }
        });
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(getIntent().getIntExtra("image_position", 0), false);
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.iv_switch && !photos.isEmpty()) {
            PhotoViewFragment page = pages.get(viewPager.getCurrentItem());
            String path = photos.get(viewPager.getCurrentItem()).filePath;
            if ("FMR".equals(cameraType) && cameraIndex == 0) {
                page.showMiddleCamera(path);
            } else if (cameraIndex == 2) {
                page.showFrontCamera(path);
            } else {
                page.showRearCamera(path);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (photos.isEmpty()) {
            return;
        }
        String path = photos.get(position).filePath;
        titleView.setText(path.substring(path.lastIndexOf("/") + 1));
        cameraIcon.setVisibility(FileUtils.isMultiCameraFile(path) ? View.VISIBLE : View.GONE);
        // A page made before the last lens change still shows the lens it was made on: redraw it
        // on the lens shown.
        PhotoViewFragment page = pages.get(position);
        if (cameraIcon.getVisibility() == View.VISIBLE && page != null && page.getView() != null) {
            if (cameraIndex == 1) {
                page.showMiddleCamera(path);
            } else if (cameraIndex == 2) {
                page.showRearCamera(path);
            } else {
                page.showFrontCamera(path);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
