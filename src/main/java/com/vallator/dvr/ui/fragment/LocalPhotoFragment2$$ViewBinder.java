/*
 * Wires the views of a LocalPhotoFragment2 layout into the fragment's fields, and sends clicks on
 * the delete and cancel-select buttons to the fragment's onViewClicked. The unbind method clears
 * the same six fields.
 */
package com.vallator.dvr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallator.dvr.R;

public class LocalPhotoFragment2$$ViewBinder<T extends LocalPhotoFragment2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent, so all six
    // views must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_witch_cameras, "field 'tvSwitchCameras'");
    target.tvSwitchCameras = finder.castView(view, R.id.tv_witch_cameras, "field 'tvSwitchCameras'");
    view = finder.findRequiredView(source, R.id.ib_download, "field 'ibDownload'");
    target.ibDownload = finder.castView(view, R.id.ib_download, "field 'ibDownload'");
    view = finder.findRequiredView(source, R.id.ib_delete, "field 'ibDelete' and method 'onViewClicked'");
    target.ibDelete = finder.castView(view, R.id.ib_delete, "field 'ibDelete'");
    // The delete and cancel-select buttons share one handler, which tells them apart by view id;
    // the debouncing listener filters out repeat clicks that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel_select, "field 'tvCancelSelect' and method 'onViewClicked'");
    target.tvCancelSelect = finder.castView(view, R.id.tv_cancel_select, "field 'tvCancelSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.share_tool_bar, "field 'shareToolBar'");
    target.shareToolBar = finder.castView(view, R.id.share_tool_bar, "field 'shareToolBar'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared, and the click listeners stay attached to the views.
    target.mRecyclerView = null;
    target.tvSwitchCameras = null;
    target.ibDownload = null;
    target.ibDelete = null;
    target.tvCancelSelect = null;
    target.shareToolBar = null;
  }
}
