/*
 * Wires the settings row and the about row of the about tab to the fragment's onViewClicked, each
 * through a debouncing click listener.
 */
package com.vallator.dvr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallator.dvr.R;

public class HomeAboutFragment$$ViewBinder<T extends com.vallator.dvr.ui.fragment.HomeAboutFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both rows are required, so a layout missing either id fails the bind.
        view = finder.findRequiredView(source, R.id.ll_setting_, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_about_, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * No fields are bound, so there is nothing to clear, and the click listeners stay on the
     * views.
     */
    @Override
    public void unbind(T target) {
    }
}
