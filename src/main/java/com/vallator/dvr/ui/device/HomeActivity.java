/*
 * Hosts the main screen: three fragments in a pager, changed by tapping one of three tabs, which
 * also restyles the tab icons and text. initData sets up the system bars and shows the first page.
 * It then runs a chain of permission steps: storage, then location, then a check that GPS is on.
 * Each step opens a system settings page when the user refuses or the provider is off. The
 * fragments list built in initView is shared with the inner adapter, which reads it by position.
 */
package com.vallator.dvr.ui.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.BaseFragment;
import com.vallator.dvr.R;
import com.vallator.dvr.ui.fragment.HomeAboutFragment;
import com.vallator.dvr.ui.fragment.HomeDeviceFragment;
import com.vallator.dvr.ui.fragment.LocalFileFragment;
import com.vallator.dvr.ui.widget.CanSetiingScrollViewPager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dvr.oneed.com.ait_wifi_lib.config.CameraClient;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {

    @Bind(R.id.mViewPager)
    CanSetiingScrollViewPager mViewPager;
    @Bind(R.id.mRadioGroup)
    RadioGroup mRadioGroup;

    private HomeDeviceFragment deviceFragment;
    private LocalFileFragment localFragment;
    private HomeAboutFragment aboutFragment;
    private ArrayList<BaseFragment> fragments;

    private RxPermissions rxPermissions;

    @Override
    protected void initData() {
        ImmersionBar.j(this).r().i();
        // Binding happens here rather than in initLayout, so mViewPager and mRadioGroup are only
        // usable after this call; switchTab on the next line needs mViewPager.
        ButterKnife.bind(this);
        // Starting on the device tab selects pager page 0 but skips highlightTab, so the tabs keep
        // the styling they were inflated with.
        switchTab(findViewById(R.id.ll_device));
        rxPermissions = new RxPermissions(this);
        // Storage comes before location. If both storage permissions are held, the chain starts at
        // location. Otherwise the storage request leads into location only on success.
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestLocationPermission();
        } else {
            requestStoragePermission();
        }
    }

    /**
     * Requests coarse and fine location together when either is missing. Success, or both already
     * held, moves on to the GPS check. Refusal opens this app's details settings page.
     */
    private void requestLocationPermission() {
        //定位权限
        if (!rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)
                || !rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                        // RxPermissions emits a single true only when every requested permission
                        // was granted, so losing either one takes the settings branch.
                        if (granted) {
                            ensureGpsEnabled();
                        } else {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    });
        } else {
            ensureGpsEnabled();
        }
    }

    /**
     * Only the GPS provider is checked. When it is off, the system location settings open; no
     * result is awaited and nothing is checked again on return.
     */
    private void ensureGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGpsEnabled) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }
    }

    /**
     * On refusal the app's details settings page opens, where storage can be allowed.
     */
    private void requestStoragePermission() {
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // The location step runs only after both storage permissions come back
                        // granted.
                        requestLocationPermission();
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void initView() {
        deviceFragment = HomeDeviceFragment.newInstance();
        aboutFragment = HomeAboutFragment.newInstance();
        localFragment = LocalFileFragment.newInstance();

        fragments = new ArrayList<>();
        fragments.add(deviceFragment);
        fragments.add(localFragment);
        fragments.add(aboutFragment);

        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(homePagerAdapter);
        // With three pages, a limit of 2 keeps every page within range of any other, so all
        // fragments stay alive and switching tabs does not recreate them.
        mViewPager.setOffscreenPageLimit(2);
        // Passes false to the custom pager's paging switch; in this class, page changes come only
        // from switchTab's setCurrentItem calls.
        mViewPager.setPagingEnabled(false);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_home2);
    }

    /**
     * Public click handler taking the tapped view. It highlights that tab with its selected icon,
     * then moves the pager. A view id outside the three tabs gets neither.
     */
    public void onClickTab(View view) {
        switch (view.getId()) {
            case R.id.ll_device:
                highlightTab(view, R.mipmap.tabar_record_selected);
                break;
            case R.id.ll_local_file:
                highlightTab(view, R.mipmap.tabar_local_selected);
                break;
            case R.id.ll_about:
                highlightTab(view, R.mipmap.tabar_more_selected);
                break;
        }

        switchTab(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field outlives the activity, so it is reset here when the home screen is
        // destroyed.
        CameraClient.imageSizeDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void highlightTab(View view, int iconResId) {
        // 将所有的文本和ImageView都重置为正常状态
        for (int i = 0, count = mRadioGroup.getChildCount(); i < count; i++) {
            LinearLayout tab = (LinearLayout) mRadioGroup.getChildAt(i);
            ImageView tabIcon = (ImageView) tab.getChildAt(0);
            TextView tabText = (TextView) tab.getChildAt(1);
            // Normal icons are chosen by child index 0, 1 and 2, matching the page order. A fourth
            // child would keep its icon but still get the default text colour.
            if (i == 0)
                tabIcon.setImageResource(R.mipmap.tabar_record_normal);
            else if (i == 1)
                tabIcon.setImageResource(R.mipmap.tabar_local_normal);
            else if (i == 2)
                tabIcon.setImageResource(R.mipmap.tabar_more_normal);
            tabText.setTextColor(Color.parseColor("#282828"));
        }

        //将点击的按钮设置高亮
        LinearLayout tab = (LinearLayout) view;
        ImageView tabIcon = (ImageView) tab.getChildAt(0);
        TextView tabText = (TextView) tab.getChildAt(1);

        // The tapped tab is restyled after the reset loop, so its highlight colour and selected
        // icon are not overwritten.
        tabText.setTextColor(Color.parseColor("#FF0771F4"));
        tabIcon.setImageResource(iconResId);
    }

    private void switchTab(View view) {
        switch (view.getId()) {
            case R.id.ll_device:
                // The device and local tabs show the bars, and the about tab hides the status bar.
                // Passing false to setCurrentItem jumps straight to the page without the slide
                // animation.
                ImmersionBar.j(this).hideBar(BarHide.FLAG_SHOW_BAR).r().i();
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.ll_local_file:
                ImmersionBar.j(this).hideBar(BarHide.FLAG_SHOW_BAR).r().i();
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.ll_about:
                ImmersionBar.j(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).i();
                mViewPager.setCurrentItem(2, false);
                break;
        }
    }


    private class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Pages come straight from the activity's fragments list, so the order is device,
            // local file, about, matching the indexes switchTab passes.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // A null list, as before initView runs, gives zero pages instead of throwing.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
