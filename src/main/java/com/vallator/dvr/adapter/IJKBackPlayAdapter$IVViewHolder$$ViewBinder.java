/*
 * Connects the three views of an IJKBackPlayAdapter row to the holder fields iv, rl and tv_time.
 * IVViewHolder's constructor triggers bind through ButterKnife.bind, and unbind drops the
 * references again.
 */
package com.vallator.dvr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class IJKBackPlayAdapter$IVViewHolder$$ViewBinder<T extends IJKBackPlayAdapter.IVViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each id is required, so a layout without iv, rl or tv_time fails when the holder is
        // created, not later when a row is bound.
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
        target.rl = finder.castView(view, R.id.rl, "field 'rl'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    }

    @Override
    public void unbind(T target) {
        target.iv = null;
        target.rl = null;
        target.tv_time = null;
    }
}
