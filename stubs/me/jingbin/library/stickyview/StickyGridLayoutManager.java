package me.jingbin.library.stickyview;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

import me.jingbin.library.d.a;

/** Stand-in for ByRecyclerView's StickyGridLayoutManager: a grid (the header staying on top is not kept). */
public class StickyGridLayoutManager extends GridLayoutManager {
    public StickyGridLayoutManager(Context context, int spanCount, int orientation, a<?, ?> headerHandler) {
        super(context, spanCount);
        setOrientation(orientation);
    }
}
