/*
 * Fills the four view fields of a TitleViewHolder from its inflated layout by id, and nulls them
 * on unbind. bind must run before the adapter sets the title, the count or the click listener,
 * because those steps dereference these fields directly.
 */
package com.vallator.dvr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class HomeLocalFileAdapter$TitleViewHolder$$ViewBinder<T extends HomeLocalFileAdapter.TitleViewHolder> implements ButterKnife.ViewBinder<T> {
    public HomeLocalFileAdapter$TitleViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails instead of returning null when an id is missing, so a layout
        // without any of these four ids breaks binding at once rather than later at setText.
        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tvCount = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'"), R.id.tv_count, "field 'tvCount'");
        target.ivNext = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'"), R.id.iv_next, "field 'ivNext'");
        target.ll = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll, "field 'll'"), R.id.ll, "field 'll'");
    }

    @Override
    public void unbind(T target) {
        // Each field bound above is cleared here, so the two lists have to stay in step when a
        // field is added.
        target.tvTitle = null;
        target.tvCount = null;
        target.ivNext = null;
        target.ll = null;
    }
}
