/*
 * Binds PermissionActivity's layout views into its fields and sends clicks on the exit and
 * authorization views to its onViewClicked method. unbind later clears the fields. Each lookup is
 * required, so if a listed id is missing from the layout, bind fails.
 */
package com.vallator.dvr.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallator.dvr.R;

public class PermissionActivity$$ViewBinder<T extends PermissionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error message raised when the view is missing or
    // has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_permission, "field 'tvPermission'");
    target.tvPermission = finder.castView(view, R.id.tv_permission, "field 'tvPermission'");
    view = finder.findRequiredView(source, R.id.tv_permission_tip, "field 'tvPermissionTip'");
    target.tvPermissionTip = finder.castView(view, R.id.tv_permission_tip, "field 'tvPermissionTip'");
    view = finder.findRequiredView(source, R.id.ll_sd_card, "field 'llSdCard'");
    target.llSdCard = finder.castView(view, R.id.ll_sd_card, "field 'llSdCard'");
    view = finder.findRequiredView(source, R.id.ll_phone_location, "field 'llPhoneLocation'");
    target.llPhoneLocation = finder.castView(view, R.id.ll_phone_location, "field 'llPhoneLocation'");
    view = finder.findRequiredView(source, R.id.ll_open_gps, "field 'll_open_gps'");
    target.ll_open_gps = finder.castView(view, R.id.ll_open_gps, "field 'll_open_gps'");
    // tv_exit serves as both a field and a click source, so the one lookup fills the field and
    // also gets the listener.
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = finder.castView(view, R.id.tv_exit, "field 'tvExit'");
    // DebouncingOnClickListener suppresses repeat clicks that arrive in quick succession, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tv_authorization has no field; only its click is wired, and it goes to the same
    // onViewClicked method.
    view = finder.findRequiredView(source, R.id.tv_authorization, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay attached to their views.
    target.tvPermission = null;
    target.tvPermissionTip = null;
    target.llSdCard = null;
    target.llPhoneLocation = null;
    target.ll_open_gps = null;
    target.tvExit = null;
  }
}
