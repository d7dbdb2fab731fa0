package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

/** Stand-in for Glide's RequestManager: starts a bitmap or drawable request. */
public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(context);
    }

    public RequestBuilder<Drawable> load(Object model) {
        return new RequestBuilder<Drawable>(context).load(model);
    }

    /** Cancels the request the view waits for, if any; the view then shows that request's placeholder. */
    public void clear(View view) {
        RequestBuilder.clear(view);
    }
}
