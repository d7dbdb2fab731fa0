/*
 * Binds the three view fields of TencentPlayAdapter.IVViewHolder to the views with ids iv, rl and
 * tv_time inside the given source, and clears them again on unbind. findRequiredView fails with
 * the field name in its message when a view is missing, and castView converts the found view to
 * the field's type.
 */
package com.vallator.dvr.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public class TencentPlayAdapter$IVViewHolder$$ViewBinder<T extends com.vallator.dvr.adapter.TencentPlayAdapter.IVViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
