/*
 * Every rebind here recycles all holders, makes a new holder for each item and adds them as child
 * views, with decoration offsets as margins; the library creates holders only for items on screen
 * and reuses them.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx.recyclerview's RecyclerView: creates and binds a view holder for every
 * item of its adapter, laid out in a line (LinearLayoutManager) or in rows of spans
 * (GridLayoutManager), and binds them again when the adapter says its data changed.
 */
public class RecyclerView extends LinearLayout {
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter's onDetachedFromRecyclerView is not called here, whereas the library
        // calls it when the adapter is replaced.
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            adapter.onAttachedToRecyclerView(this);
        }
        rebind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebind();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebind();
    }

    /** Every item is laid out already, so there is nothing to bring into view. */
    public void scrollToPosition(int position) {
    }

    @SuppressWarnings("unchecked")
    void rebind() {
        for (ViewHolder h : holders) {
            if (adapter != null) {
                adapter.onViewRecycled(h);
            }
        }
        holders.clear();
        removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        boolean vertical = layoutManager.orientation == VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).spanCount : 1;
        LinearLayout row = null;
        int usedSpans = spanCount;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            View item = holder.itemView;
            // Decoration offsets become layout margins; the library's ItemDecoration drawing
            // through onDraw and onDrawOver has no counterpart here.
            Rect offsets = new Rect();
            for (ItemDecoration d : decorations) {
                Rect r = new Rect();
                d.getItemOffsets(r, item, this, new State());
                offsets.left += r.left; offsets.top += r.top; offsets.right += r.right; offsets.bottom += r.bottom;
            }
            ViewGroup.LayoutParams p = item.getLayoutParams();
            int width = p != null ? p.width : LayoutParams.MATCH_PARENT;
            int height = p != null ? p.height : LayoutParams.WRAP_CONTENT;
            if (spanCount == 1) {
                LayoutParams lp = new LayoutParams(width, height);
                lp.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
                addView(item, lp);
                continue;
            }
            int span = ((GridLayoutManager) layoutManager).spanSizeLookup.getSpanSize(position);
            if (row == null || usedSpans + span > spanCount) {
                row = new LinearLayout(getContext());
                row.setOrientation(vertical ? HORIZONTAL : VERTICAL);
                row.setWeightSum(spanCount);
                addView(row, new LayoutParams(vertical ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                        vertical ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT));
                usedSpans = 0;
            }
            LayoutParams lp = vertical ? new LayoutParams(0, height, span) : new LayoutParams(width, 0, span);
            lp.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            row.addView(item, lp);
            usedSpans += span;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onViewRecycled(VH holder) {
        }

        /**
         * Rebinds at once, inside this call; the library only requests a layout and binds during
         * it.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebind();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        int orientation = VERTICAL;
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    // Binding again when attached (the real one binds at layout, after the caller has set its
    // listeners) and the adapter position of an item view.
    @Override
    @SuppressWarnings("unchecked")
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        for (ViewHolder h : holders) {
            adapter.onBindViewHolder(h, h.position);
        }
    }

    public int getChildPosition(View child) {
        for (ViewHolder h : holders) {
            if (h.itemView == child) {
                return h.position;
            }
        }
        return -1;
    }
}
