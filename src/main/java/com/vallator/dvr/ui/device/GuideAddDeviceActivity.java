/*
 * Shows a two-page guide for adding a device, with a button under the pager that moves through it.
 * initData builds one bean and one fragment per page, in the same order. initView hands both lists
 * to the pager adapter and keeps the button text in step with the visible page. Tapping the button
 * on page 0 moves to page 1. On page 1 it opens the system Wi-Fi settings and closes the guide.
 */
package com.vallator.dvr.ui.device;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.GuideFragmentAdapter;
import com.vallator.dvr.bean.GuideBean;
import com.vallator.dvr.ui.fragment.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuideAddDeviceActivity extends BaseActivity {

    @Bind(R.id.mViewPager)
    ViewPager mViewPager;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * The two lists are index-aligned: entry i in each describes the same page, so the adapter can
     * pair them by position.
     */
    private List<GuideBean> guideItems;
    private List<GuideFragment> guideFragments;


    @Override
    protected void initData() {
        guideItems = new ArrayList<>();
        guideFragments = new ArrayList<>();

        GuideBean guide1Bean = new GuideBean();
        guide1Bean.setTitle(getResources().getString(R.string.xhf_guide_installation));
        guide1Bean.setImageResId(R.drawable.ic_guide_image_wiring);
        guide1Bean.setDescription("");
        guide1Bean.setHint("");
        guideItems.add(guide1Bean);

        // Each fragment gets the bean built just above it, so a page's content is fixed once
        // initData has run.
        GuideFragment guide1Fragment = new GuideFragment(this, guide1Bean);
        guideFragments.add(guide1Fragment);


        GuideBean guide2Bean = new GuideBean();
        guide2Bean.setImageResId(R.drawable.ic_guide_image_wifi);
        guide2Bean.setDescription(getResources().getString(R.string.xhf_guide_connect_WIFI2));
        guide2Bean.setHint(getResources().getString(R.string.xhf_guide_connect_WIFI3));
        guide2Bean.setTitle(getResources().getString(R.string.xhf_guide_connect_WIFI));
        guideItems.add(guide2Bean);

        GuideFragment guide2Fragment = new GuideFragment(this, guide2Bean);
        guideFragments.add(guide2Fragment);
    }

    @Override
    protected void initView() {

        // This relies on initData having already filled both lists; the adapter receives them as
        // they are at this point.
        GuideFragmentAdapter guideFragmentAdapter = new GuideFragmentAdapter(this, guideItems, guideFragments, getSupportFragmentManager());
        mViewPager.setAdapter(guideFragmentAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only two pages exist, so any position other than 0 counts as the Wi-Fi page and
                // gets its label; a third page would get that label too.
                if (position == 0) {
                    tvNext.setText(getResources().getString(R.string.xhf_next_step));
                } else {
                    tvNext.setText(getResources().getString(R.string.xhf_connect_WIFI));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_guide_add_device);
        // Binding must follow setContentView, because the required views are looked up in the
        // layout it inflates; binding first would fail to find them.
        ButterKnife.bind(this);

    }


    @OnClick(R.id.tv_next)
    public void onViewClicked(View view) {

        switch (view.getId()){

            case R.id.tv_next:
                // The button's action depends on the page. On page 0 it advances to page 1. On
                // page 1 it opens the Wi-Fi settings, and finish() removes the guide so Back does
                // not return to it.
                if (mViewPager.getCurrentItem() == 0 ){
                    mViewPager.setCurrentItem(1);
                }else {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    finish();
                }
                break;
        }

    }
}
