package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for Glide's RequestBuilder: shows the placeholder at once, then on the main looper
 * decodes the model (a file path, File, drawable id, or an http URL fetched off the main thread) and
 * hands it to the view or target, or the error drawable when it can't be decoded. Nothing is cached.
 * A view gets only its latest request, made into the view or into a target tied to it: an
 * earlier one, or one cleared, is dropped.
 */
public class RequestBuilder<T> {
    /** The request each view waits for (main thread only). */
    private static final Map<View, RequestBuilder<?>> waiting = new WeakHashMap<>();
    private final Context context;
    private Object model;
    private Drawable placeholder;
    private int errorId;
    private boolean centerCrop;

    RequestBuilder(Context context) {
        this.context = context;
    }

    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    public RequestBuilder<T> placeholder(int resId) {
        return placeholder(context.getDrawable(resId));
    }

    public RequestBuilder<T> placeholder(Drawable drawable) {
        placeholder = drawable;
        return this;
    }

    public RequestBuilder<T> error(int resId) {
        errorId = resId;
        return this;
    }

    public RequestBuilder<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        return this;
    }

    public RequestBuilder<T> centerCrop() {
        centerCrop = true;
        return this;
    }

    public RequestBuilder<T> dontAnimate() {
        return this;
    }

    public void into(final ImageView view) {
        if (centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (placeholder != null) {
            view.setImageDrawable(placeholder);
        }
        waiting.put(view, this);
        onMain(() -> {
            if (waiting.get(view) != this) {
                return;
            }
            waiting.remove(view);
            Drawable d = decode();
            if (d != null) {
                view.setImageDrawable(d);
            } else if (errorId != 0) {
                view.setImageResource(errorId);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <Y extends Target<T>> Y into(final Y target) {
        final View view = target instanceof BitmapImageViewTarget ? ((BitmapImageViewTarget) target).getView() : null;
        target.onLoadStarted(placeholder);
        if (view != null) {
            waiting.put(view, this);
        }
        onMain(() -> {
            if (view != null && waiting.get(view) != this) {
                return;
            }
            waiting.remove(view);
            Drawable d = decode();
            if (d == null) {
                target.onLoadFailed(errorId != 0 ? context.getDrawable(errorId) : null);
            } else {
                target.onResourceReady((T) (d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : d), null);
            }
        });
        return target;
    }

    static void clear(View view) {
        RequestBuilder<?> request = waiting.remove(view);
        if (request != null) {
            ((ImageView) view).setImageDrawable(request.placeholder);
        }
    }

    /** Runs the step on the main looper; an http model is fetched first on a worker thread. */
    private void onMain(final Runnable step) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!(model instanceof String && ((String) model).startsWith("http"))) {
            main.post(step);
            return;
        }
        new Thread(() -> {
            try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(
                    new okhttp3.Request.Builder().url((String) model).build()).execute()) {
                byte[] bytes = response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
                fetched = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                fetched = null;
            }
            main.post(step);
        }).start();
    }

    private volatile Bitmap fetched;

    private Drawable decode() {
        if (fetched != null) {
            return new BitmapDrawable(context.getResources(), fetched);
        }
        if (model instanceof Integer) {
            return context.getDrawable((Integer) model);
        }
        String path = model instanceof File ? ((File) model).getPath() : model instanceof String ? (String) model : null;
        Bitmap bitmap = path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
    }
}
