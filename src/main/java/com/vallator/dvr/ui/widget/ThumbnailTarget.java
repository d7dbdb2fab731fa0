package com.vallator.dvr.ui.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Shows a cached thumbnail in its view: the placeholder while it loads, then the picture. It is tied
 * to the view, so a later request for the view, or Glide's clear, drops this one.
 */
public class ThumbnailTarget extends BitmapImageViewTarget {

    public ThumbnailTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        if (errorDrawable != null) {
            view.setImageDrawable(errorDrawable);
        }
    }
}
