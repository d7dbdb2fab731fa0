/*
 * Base RecyclerView adapter over a caller-owned List<T> that leaves view holder creation to
 * subclasses and hands each row's item to BaseViewHolder.bindData. If a click listener is set
 * before binding, it is attached to each bound row's view and reports the position the row had
 * when it was bound. addItems appends to the same list without notifying the RecyclerView, so
 * callers must trigger the refresh themselves.
 */
package com.vallator.dvr.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.help.BaseViewHolder;

import java.util.List;

/**
 * Recyclerview 公共适配器
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Shared by reference with the caller. getItem and getItemCount accept null, but addItems
     * needs a non-null list.
     */
    protected List<T> items;
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;
    protected RecyclerView recyclerView;

    public BaseRecyclerAdapter(RecyclerView recyclerView, List<T> items) {
        this.recyclerView = recyclerView;
        this.items = items;
    }


    public Object getItem(int position) {
        // Returns null when no list is set. An out-of-range position still throws from List.get.
        return items != null ? items.get(position) : null;
    }

    public List getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // A listener set after a row is bound reaches that row only when the row is bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        // An IllegalArgumentException from bindData is printed, that row stays partly bound and
        // binding continues.
        try {
            holder.bindData(position, getItem(position));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加数据
     */
    public void addItems(List newItems) {
        // Appends in place. A notify method must be called afterwards for the RecyclerView to show
        // the new rows.
        items.addAll(newItems);
    }

    public void setOnItemClickListener(OnItemClickListener onItemListener) {
        this.itemClickListener = onItemListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.itemLongClickListener = onItemLongClickListener;
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * item长按事件
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
