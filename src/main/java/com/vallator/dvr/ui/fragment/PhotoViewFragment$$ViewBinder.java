/*
 * Puts the layout's required mPhotoView into PhotoViewFragment.mPhotoView, failing when the id is
 * missing, and clears that field again on unbind.
 */
package com.vallator.dvr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class PhotoViewFragment$$ViewBinder<T extends PhotoViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mPhotoView, "field 'mPhotoView'");
    target.mPhotoView = finder.castView(view, R.id.mPhotoView, "field 'mPhotoView'");
  }

  @Override
  public void unbind(T target) {
    target.mPhotoView = null;
  }
}
