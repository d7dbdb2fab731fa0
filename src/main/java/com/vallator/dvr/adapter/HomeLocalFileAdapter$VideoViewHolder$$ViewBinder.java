/*
 * Binds a VideoViewHolder to its layout by finding the thumbnail, the size label and the clickable
 * frame by id, and releases them on unbind. The adapter relies on all three being non-null when it
 * binds a video row.
 */
package com.vallator.dvr.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class HomeLocalFileAdapter$VideoViewHolder$$ViewBinder<T extends HomeLocalFileAdapter.VideoViewHolder> implements ButterKnife.ViewBinder<T> {
    public HomeLocalFileAdapter$VideoViewHolder$$ViewBinder() {
    }

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup passes the field name twice, once for the missing-view error and once for
        // the wrong-type error from castView.
        target.ivPicture = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture'"), R.id.iv_picture, "field 'ivPicture'");
        target.tvFileSize = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_file_size, "field 'tvFileSize'"), R.id.tv_file_size, "field 'tvFileSize'");
        target.fl = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.fl, "field 'fl'"), R.id.fl, "field 'fl'");
    }

    @Override
    public void unbind(T target) {
        // Unbinding sets every field bound above back to null.
        target.ivPicture = null;
        target.tvFileSize = null;
        target.fl = null;
    }
}
