package me.jingbin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for ByRecyclerView's ByRecyclerView: a RecyclerView without header, footer or load-more
 * rows, refreshed by setRefreshing(true) or by pulling the list down.
 */
public class ByRecyclerView extends RecyclerView {
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    private float downY;

    public ByRecyclerView(Context context) {
        super(context);
    }

    public ByRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** true starts a refresh (the listener's onRefresh) unless one is running; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing && refreshListener != null) {
            this.refreshing = true;
            refreshListener.onRefresh();
            return;
        }
        this.refreshing = refreshing && this.refreshing;
    }

    /** The stand-in has no load-more row: nothing to turn on or off. */
    public void setLoadMoreEnabled(boolean enabled) {
    }

    // The row kinds this stand-in never adds: refresh header, header, footer, load-more, empty.
    public boolean c(int position) {
        return false;
    }

    public boolean d(int position) {
        return false;
    }

    public boolean e(int position) {
        return false;
    }

    public boolean f(int position) {
        return false;
    }

    public boolean g(int position) {
        return false;
    }

    /** Rows above the adapter's items: none. */
    public int getCustomTopItemViewCount() {
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && isPull(ev)) {
            setRefreshing(true);
        }
        return true;
    }

    private boolean isPull(MotionEvent ev) {
        return ev.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
