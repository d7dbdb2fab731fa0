package me.jingbin.library.d;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for ByRecyclerView's BaseRecyclerAdapter: one row per item, bound by its view holder. */
public abstract class a<T, K extends b<T>> extends RecyclerView.Adapter<K> {
    private final List<T> data;

    public a(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        holder.a(holder, data.get(position), position);
    }
}
