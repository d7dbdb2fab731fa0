/*
 * Looks up the guide screen's pager and next-step label as required views and assigns them to the
 * activity's fields. Clicks on the label are routed to the activity's onViewClicked, and unbind
 * sets both fields back to null.
 */
package com.vallator.dvr.ui.device;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallator.dvr.R;

public class GuideAddDeviceActivity$$ViewBinder<T extends GuideAddDeviceActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'");
        View view = (View) finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = (TextView) finder.castView(view, R.id.tv_next, "field 'tvNext'");
        // The debouncing listener ignores repeated clicks fired in quick succession, so a fast
        // double tap cannot skip past the second page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulling the fields drops the activity's references to the views once it no longer uses them.
     */
    public void unbind(T target) {
        target.mViewPager = null;
        target.tvNext = null;
    }
}
