/*
 * Binds a PictrueViewHolder to its item layout by looking up the picture view and its container by
 * id and storing them in the holder's fields, and clears those fields again on unbind.
 */
package com.vallator.dvr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class HomeLocalFileAdapter$PictrueViewHolder$$ViewBinder<T extends HomeLocalFileAdapter.PictrueViewHolder> implements ButterKnife.ViewBinder<T> {
    public HomeLocalFileAdapter$PictrueViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each required view is looked up in source, then cast to the field's type; the quoted
        // field name labels the error if the id is absent or the view has another type.
        target.ivPicture = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'"), R.id.iv_picture, "field 'ivPicture'");
        target.rl = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl, "field 'rl'"), R.id.rl, "field 'rl'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the layout's views.
        target.ivPicture = null;
        target.rl = null;
    }
}
