/*
 * Binds the title and setting-list fields of DvrSettingByXMLActivity and routes taps on the back
 * view to onViewClicked through a debounced listener. unbind nulls both fields.
 */
package com.vallator.dvr.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallator.dvr.R;

public class DvrSettingByXMLActivity$$ViewBinder<T extends DvrSettingByXMLActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvTitle = finder.<TextView>castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    // castView fails with the quoted description if the found view is not a RecyclerView.
    target.mRecyclerView = finder.<RecyclerView>castView(finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.fr_tv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reached from the activity's onDestroy through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.mRecyclerView = null;
  }
}
