/*
 * Builds a three-page pager from one array of titles. Page 1 is the photo fragment, and pages 0
 * and 2 are the same video fragment class pointed at the normal or the emergency folder. A
 * CommonNavigator given the same titles draws the tab strip, and ViewPagerHelper keeps the strip
 * and the pager in step. The back arrow is the only view given a click handler. Each video page
 * reads its folder's file list when its view is made, and it passes the player the tapped file,
 * its folder and its position.
 */
package com.vallator.dvr.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.BaseFragment;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.LocalThumbAdapter;
import com.vallator.dvr.adapter.TabTitleAdapter;
import com.vallator.dvr.ui.fragment.LocalPhotoFragment2;
import com.vallator.dvr.ui.ijk.LocalVideoActivity;

import dvr.oneed.com.ait_wifi_lib.api.FileRepository;
import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The files on the phone in three tabs, as DvrFileBrowserActivity shows the camera's: normal
 * videos, photos (LocalPhotoFragment2) and emergency videos. Opens on the tab given as "tabIndex".
 */
public class LocalFileBrowserActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_local_file_browser);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.tab_local_file);
        findViewById(R.id.iv_left).setOnClickListener(this);
        final String[] titles = {getString(R.string.xhf_video_file), getString(R.string.xhf_pic_file), getString(R.string.xhf_exigency_file)};
        ViewPager viewPager = findViewById(R.id.vp_local_files);
        // With three pages, a limit of 2 keeps every page alive from any selected tab, so
        // switching tabs does not rebuild a page's list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    return new LocalPhotoFragment2(LocalFileBrowserActivity.this);
                }
                // Any position other than 0 or 1 maps to the emergency folder, and with three
                // titles that is only position 2.
                return LocalVideoFragment.newInstance(position == 0 ? FileConfig.NORMAL_VIDEO : FileConfig.EXIGENCY_VIDEO);
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        // The tab strip is built from the same titles array as getCount, so the number of tabs and
        // pages stay equal.
        navigator.setAdapter(new TabTitleAdapter(titles, viewPager).build());
        MagicIndicator indicator = findViewById(R.id.magic_indicator);
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
        // A missing tabIndex opens the normal video tab, and ViewPager clamps a value outside 0 to
        // 2 to the nearest page.
        viewPager.setCurrentItem(getIntent().getIntExtra("tabIndex", 0), false);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any click here finishes the
        // activity.
        finish();
    }

    /** A video tab: the videos of one folder as thumbnails; a tap plays it in LocalVideoActivity. */
    public static class LocalVideoFragment extends BaseFragment {
        public static LocalVideoFragment newInstance(String dir) {
            LocalVideoFragment fragment = new LocalVideoFragment();
            Bundle args = new Bundle();
            args.putString("dir", dir);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final String dir = getArguments().getString("dir");
            // The file list is copied once into a list of rows, so files added later show only
            // after the view is made again.
            final List<BrowserItem> videos = new ArrayList<BrowserItem>(FileRepository.getInstance().getFiles(dir));
            // The page is just the grid, built in code rather than inflated from a layout.
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            LocalThumbAdapter adapter = new LocalThumbAdapter(getContext(), videos);
            // position indexes the same copied list the adapter shows, so the file sent to the
            // player matches the thumbnail tapped.
            adapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getContext(), LocalVideoActivity.class);
                intent.putExtra("localMediaFile", videos.get(position));
                intent.putExtra("localVideoFile", "1");
                intent.putExtra("dir", dir);
                intent.putExtra("video_position", position);
                startActivity(intent);
            });
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }
    }
}
