package com.bumptech.glide.request.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.transition.Transition;

/** Stand-in for Glide's BitmapImageViewTarget: puts the placeholder, error drawable or bitmap into an ImageView. */
public class BitmapImageViewTarget implements Target<Bitmap> {
    protected final ImageView view;

    public BitmapImageViewTarget(ImageView view) {
        this.view = view;
    }

    public ImageView getView() {
        return view;
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // Always sets the bitmap directly and ignores the transition, unlike Glide, where a
        // non-null transition may apply it.
        setResource(resource);
    }

    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
    }
}
