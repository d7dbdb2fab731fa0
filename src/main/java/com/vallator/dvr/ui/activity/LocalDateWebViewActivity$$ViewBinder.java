/*
 * Binds LocalDateWebViewActivity's title and WebView fields by ID and routes clicks on the back
 * image to onViewClicked.
 */
package com.vallator.dvr.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallator.dvr.R;

public class LocalDateWebViewActivity$$ViewBinder<T extends LocalDateWebViewActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'");
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(
                source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
        View view = (View) finder.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double
        // tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the back view.
        target.tvTitle = null;
        target.webView = null;
    }
}
