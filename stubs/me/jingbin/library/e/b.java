/*
 * Reserves space after every row equal to the set drawable's intrinsic width or height, but draws
 * nothing; with no drawable set it reserves none.
 */
package me.jingbin.library.e;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for ByRecyclerView's list divider: a gap the size of its drawable after each row. */
public class b extends RecyclerView.ItemDecoration {
    private final Context context;
    private final int orientation;
    private Drawable divider;

    public b(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    /** Sets the divider drawable. */
    public b a(int drawableId) {
        divider = context.getDrawable(drawableId);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, Math.max(0, divider.getIntrinsicWidth()), 0);
        } else {
            outRect.set(0, 0, 0, Math.max(0, divider.getIntrinsicHeight()));
        }
    }
}
