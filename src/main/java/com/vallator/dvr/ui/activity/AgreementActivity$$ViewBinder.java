/*
 * Binds AgreementActivity's web view field and sends debounced taps on the disagree and agree
 * views to onViewClicked. unbind clears only the web view, because the two buttons are not kept as
 * fields.
 */
package com.vallator.dvr.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.itheima.view.BridgeWebView;
import com.vallator.dvr.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView fails with the quoted description if the found view is not a BridgeWebView.
    target.mWebView = finder.<BridgeWebView>castView(finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'"), R.id.mWebView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_disagree, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
