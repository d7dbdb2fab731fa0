/*
 * Adds a top offset of spacing pixels to every RecyclerView item except the one at position 0.
 * With spacing 10, the first row sits flush and each later row starts 10 px lower.
 */
package com.vallator.dvr.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildPosition(view) != 0) {
            outRect.top = this.spacing;
        }
    }
}
