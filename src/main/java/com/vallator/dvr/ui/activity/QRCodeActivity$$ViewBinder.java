/*
 * Binds QRCodeActivity's title, QR images and text views into its fields, and wires the left
 * view's click to the activity's no-argument onViewClicked. unbind clears the six fields. Each
 * lookup is required, so if a listed id is absent, bind fails.
 */
package com.vallator.dvr.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallator.dvr.R;

public class QRCodeActivity$$ViewBinder<T extends QRCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    // castView checks that the found view fits the field's type, using the description in any
    // error message.
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_miei_code, "field 'ivMieiCode'");
    target.ivMieiCode = finder.castView(view, R.id.iv_miei_code, "field 'ivMieiCode'");
    view = finder.findRequiredView(source, R.id.iv_iccid_code, "field 'ivIccidCode'");
    target.ivIccidCode = finder.castView(view, R.id.iv_iccid_code, "field 'ivIccidCode'");
    view = finder.findRequiredView(source, R.id.iv_qr, "field 'iv_qr'");
    target.iv_qr = finder.castView(view, R.id.iv_qr, "field 'iv_qr'");
    view = finder.findRequiredView(source, R.id.tv_iccid, "field 'tv_iccid'");
    target.tv_iccid = finder.castView(view, R.id.tv_iccid, "field 'tv_iccid'");
    view = finder.findRequiredView(source, R.id.tv_imei, "field 'tv_imei'");
    target.tv_imei = finder.castView(view, R.id.tv_imei, "field 'tv_imei'");
    // iv_left is wired only for clicks; the target method takes no argument, so the clicked view
    // is not passed on.
    view = finder.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six fields are cleared; the iv_left listener stays on the view.
    target.tvTitle = null;
    target.ivMieiCode = null;
    target.ivIccidCode = null;
    target.iv_qr = null;
    target.tv_iccid = null;
    target.tv_imei = null;
  }
}
