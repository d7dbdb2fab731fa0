/*
 * Attaches the views of AboutActivity's layout to its fields and sends taps on the title, service,
 * privacy and back views to the single onViewClicked handler, which tells them apart by view id.
 * bind runs after the layout is set, and each lookup is required, so a missing id makes binding
 * fail. unbind nulls the four fields.
 */
package com.vallator.dvr.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallator.dvr.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click listener. The debouncing listener ignores
    // further taps until the tap in progress has been handled.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = finder.castView(finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'"), R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onViewClicked'");
    target.tvService = finder.castView(view, R.id.tv_service, "field 'tvService'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = finder.castView(view, R.id.tv_privacy, "field 'tvPrivacy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view has no field, so it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.fr_tv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvVersion = null;
    target.tvService = null;
    target.tvPrivacy = null;
  }
}
