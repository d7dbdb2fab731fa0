/*
 * Feeds a pager with ready-made GuideFragments and takes each page title from the GuideBean at the
 * same index.
 */
package com.vallator.dvr.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.vallator.dvr.bean.GuideBean;
import com.vallator.dvr.ui.fragment.GuideFragment;

import java.util.List;

/** The add-device guide's pages: one GuideFragment per GuideBean, in the same order. */
public class GuideFragmentAdapter extends FragmentPagerAdapter {
    private final List<GuideBean> guideItems;
    private final List<GuideFragment> guideFragments;

    public GuideFragmentAdapter(Context context, List<GuideBean> guideItems, List<GuideFragment> guideFragments, FragmentManager fm) {
        super(fm);
        this.guideItems = guideItems;
        this.guideFragments = guideFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return guideFragments.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the fragment list alone, so guideItems must be at least as long, or
        // getPageTitle throws IndexOutOfBoundsException for the extra pages.
        return guideFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return guideItems.get(position).getTitle();
    }
}
