/*
 * Connects the views of an inflated thumbnail row to an IVViewHolder. bind looks up the image, the
 * container and the time label by id, casts each one and stores it in the holder. unbind clears
 * the three fields so the holder no longer refers to those views.
 */
package com.vallator.dvr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class LocalThumbAdapter$IVViewHolder$$ViewBinder<T extends LocalThumbAdapter.IVViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each id names the field in the error ButterKnife reports
    // when that view is missing from the row.
    view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = finder.castView(view, R.id.iv, "field 'iv'");
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
  }

  @Override public void unbind(T target) {
    target.iv = null;
    target.rl = null;
    target.tv_time = null;
  }
}
