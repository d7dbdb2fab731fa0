package me.jingbin.library.d;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for ByRecyclerView's BaseByViewHolder: binds one item into its row. */
public abstract class b<T> extends RecyclerView.ViewHolder {
    public b(View itemView) {
        super(itemView);
    }

    protected abstract void a(b<T> holder, T bean, int position);
}
