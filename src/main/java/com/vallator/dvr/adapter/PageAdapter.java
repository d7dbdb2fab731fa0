/*
 * Pages a ViewPager through a fixed list of existing views, adding a view to the container when
 * its page is created and removing it when the page is destroyed.
 */
package com.vallator.dvr.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages made of ready views: page i is views.get(i).
 */
public class PageAdapter extends PagerAdapter {

    private List<View> views;
    private Context context;

    public PageAdapter(List<View> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view only from the container; it stays in the list and is added again when
        // its page comes back.
        container.removeView((View) object);
    }
}
