/*
 * Builds a CommonNavigatorAdapter for a tab bar: one ScaleTransitionPagerTitleView per title,
 * colored with the normal and selected tab colors. A tap on a title switches the ViewPager to the
 * page with the same index.
 */
package com.vallator.dvr.adapter;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** The tab titles over a pager: one title per page, a tap shows its page. */
public class TabTitleAdapter {
    private final String[] titles;
    private final ViewPager viewPager;

    public TabTitleAdapter(String[] titles, ViewPager viewPager) {
        this.titles = titles;
        this.viewPager = viewPager;
    }

    public CommonNavigatorAdapter build() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count follows the titles array alone; tab i selects page i, so the pager
                // needs a page for each title.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                // Context.getColor needs API 23 or later.
                titleView.setNormalColor(context.getColor(R.color.files_tab_normal));
                titleView.setSelectedColor(context.getColor(R.color.files_tab_selected));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final so the listener can capture it, giving each title its own
                        // page number.
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        };
    }
}
