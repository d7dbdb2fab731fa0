/*
 * Looks up pop_province_rec in the source and stores it in target.mPopRecView, failing when the
 * view is absent; unbind sets the field back to null.
 */
package com.vallator.dvr.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class ShowProvinceDialog$$ViewBinder<T extends ShowProvinceDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pop_province_rec, "field 'mPopRecView'");
    target.mPopRecView = finder.castView(view, R.id.pop_province_rec, "field 'mPopRecView'");
  }

  @Override
  public void unbind(T target) {
    target.mPopRecView = null;
  }
}
