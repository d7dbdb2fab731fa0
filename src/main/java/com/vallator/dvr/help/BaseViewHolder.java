/*
 * Base class for RecyclerView row holders that share the row's context and the adapter's item
 * list. Subclasses find their views, set them up and fill them for each position.
 */
package com.vallator.dvr.help;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected Context context;
    protected List<T> items;

    /**
     * findViews and setup run from this constructor before context and items are assigned, so both
     * fields are still null inside those overrides.
     */
    public BaseViewHolder(View itemView, List items) {
        super(itemView);
        findViews(itemView);
        setup();

        context = itemView.getContext();
        this.items = items;
    }

    protected abstract void setup();

    public abstract void findViews(View view);

    public abstract void bindData(int position, Object data) throws IllegalArgumentException;

}
