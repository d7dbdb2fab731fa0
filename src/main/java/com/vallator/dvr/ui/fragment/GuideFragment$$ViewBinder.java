/*
 * Connects a guide fragment to its layout. bind looks up the image and three text views by id and
 * stores each in the fragment's field, and unbind clears those four fields. bind needs the
 * inflated view as its source. All four views are required, so a layout that lacks any of them
 * fails the bind.
 */
package com.vallator.dvr.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class GuideFragment$$ViewBinder<T extends com.vallator.dvr.ui.fragment.GuideFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv, "field 'iv'");
        target.iv = finder.castView(view, R.id.iv, "field 'iv'");
        view = finder.findRequiredView(source, R.id.tv, "field 'tv'");
        target.tv = finder.castView(view, R.id.tv, "field 'tv'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.tv3, "field 'tv3'");
        target.tv3 = finder.castView(view, R.id.tv3, "field 'tv3'");
    }

    @Override
    public void unbind(T target) {
        target.iv = null;
        target.tv = null;
        target.tv2 = null;
        target.tv3 = null;
    }
}
