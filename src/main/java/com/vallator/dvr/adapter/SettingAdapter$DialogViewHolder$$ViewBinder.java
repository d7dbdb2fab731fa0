/*
 * Binds the four view fields of a DialogViewHolder to the views with matching ids inside a setting
 * row, and clears them again on unbind. Each lookup uses findRequiredView, so the row layout must
 * contain all four ids.
 */
package com.vallator.dvr.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class SettingAdapter$DialogViewHolder$$ViewBinder<T extends SettingAdapter.DialogViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvSelectedTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_selected_title, "field 'tvSelectedTitle'"), R.id.tv_selected_title, "field 'tvSelectedTitle'");
        target.ivNext = finder.castView((View) finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'"), R.id.iv_next, "field 'ivNext'");
        target.dvr_parent = finder.castView((View) finder.findRequiredView(source, R.id.dvr_parent, "field 'dvr_parent'"), R.id.dvr_parent, "field 'dvr_parent'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views once they are
        // unbound.
        target.tvTitle = null;
        target.tvSelectedTitle = null;
        target.ivNext = null;
        target.dvr_parent = null;
    }
}
