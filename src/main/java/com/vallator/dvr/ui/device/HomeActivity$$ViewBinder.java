/*
 * Looks up the home screen's tab group and custom pager as required views and assigns them to the
 * activity's fields. No click listeners are attached here. unbind sets both fields back to null.
 */
package com.vallator.dvr.ui.device;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.widget.CanSetiingScrollViewPager;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.mRadioGroup, "field 'mRadioGroup'"), R.id.mRadioGroup, "field 'mRadioGroup'");
        target.mViewPager = (CanSetiingScrollViewPager) finder.castView((View) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'");
    }

    public void unbind(T target) {
        target.mRadioGroup = null;
        target.mViewPager = null;
    }
}
