/*
 * Connects the player screen's views to the activity. bind looks up each required view in source
 * and stores three of them in the target's fields. It gives five other views a click listener, and
 * each of those listeners forwards to target.onViewClicked, which tells the taps apart by view id.
 * unbind only sets the three stored fields back to null and leaves the listeners on their views.
 */
package com.vallator.dvr.ui.ijk;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallator.dvr.R;

public class IJKBackPlayActivity$$ViewBinder<T extends IJKBackPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the description string names the field in
    // that failure; castView returns the view as the field's declared type.
    target.tv_speed = finder.castView(view = finder.findRequiredView(source, R.id.tv_speed, "field 'tv_speed'"), R.id.tv_speed, "field 'tv_speed'");
    target.ll_speed = finder.castView(view = finder.findRequiredView(source, R.id.ll_speed, "field 'll_speed'"), R.id.ll_speed, "field 'll_speed'");
    target.mRecyclerView = finder.castView(view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
    // The local view is reused for each clickable id because only its listener is needed here, not
    // a field.
    view = finder.findRequiredView(source, R.id.fr_tv_left, "method 'onViewClicked'");
    // doClick hands over the tapped view so the single onViewClicked handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_play_mode, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fullscreen, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_switch, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_speed = null;
    target.ll_speed = null;
    target.mRecyclerView = null;
  }
}
