/*
 * Binds the five view fields of a SeekBarViewHolder, including the seek bar and the icons on
 * either side of it, to the views with matching ids in a seek bar row, and clears them on unbind.
 * Every lookup is required, so the layout must hold every id.
 */
package com.vallator.dvr.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class SettingAdapter$SeekBarViewHolder$$ViewBinder<T extends SettingAdapter.SeekBarViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The title here is looked up by the id tvTitle, not by the tv_title that the dialog row
        // uses.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
        target.ivLast = finder.castView((View) finder.findRequiredView(source, R.id.iv_last, "field 'ivLast'"), R.id.iv_last, "field 'ivLast'");
        target.mSeekBar = finder.castView((View) finder.findRequiredView(source, R.id.mSeekBar, "field 'mSeekBar'"), R.id.mSeekBar, "field 'mSeekBar'");
        target.ivNext = finder.castView((View) finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'"), R.id.iv_next, "field 'ivNext'");
        target.dvr_parent = finder.castView((View) finder.findRequiredView(source, R.id.dvr_parent, "field 'dvr_parent'"), R.id.dvr_parent, "field 'dvr_parent'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivLast = null;
        target.mSeekBar = null;
        target.ivNext = null;
        target.dvr_parent = null;
    }
}
