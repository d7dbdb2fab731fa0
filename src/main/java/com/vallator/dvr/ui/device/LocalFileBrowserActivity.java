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
import com.vallator.dvr.ui.fragment.LocalPhotoFragment2;
import com.vallator.dvr.ui.ijk.LocalVideoActivity;

import dvr.oneed.com.ait_wifi_lib.api.FileRepository;
import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The files on the phone in three tabs, as DvrFileBrowserActivity shows the camera's: normal
 * videos, photos (LocalPhotoFragment2) and emergency videos. Opens on the tab given as "tabIndex".
 */
public class LocalFileBrowserActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TextView[] tabs;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_local_file_browser);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.tab_local_file);
        findViewById(R.id.iv_left).setOnClickListener(this);
        tabs = new TextView[]{findViewById(R.id.tv_tab_video), findViewById(R.id.tv_tab_photo), findViewById(R.id.tv_tab_exigency)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        viewPager = findViewById(R.id.vp_local_files);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 1) {
                    return new LocalPhotoFragment2(LocalFileBrowserActivity.this);
                }
                return LocalVideoFragment.newInstance(position == 0 ? FileConfig.NORMAL_VIDEO : FileConfig.EXIGENCY_VIDEO);
            }
        });
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(getIntent().getIntExtra("tabIndex", 0), false);
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
            return;
        }
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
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
            final List<BrowserItem> videos = new ArrayList<BrowserItem>(FileRepository.getInstance().getFiles(dir));
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            LocalThumbAdapter adapter = new LocalThumbAdapter(getContext(), videos);
            adapter.setOnItemClickListener(position -> {
                Intent intent = new Intent(getContext(), LocalVideoActivity.class);
                intent.putExtra("localMediaFile", videos.get(position));
                intent.putExtra("localVideoFile", "1");
                intent.putExtra("dir", dir);
                intent.putExtra("video_position", position);
                startActivity(intent);
                return null;
            });
            recyclerView.setAdapter(adapter);
            return recyclerView;
        }
    }
}
