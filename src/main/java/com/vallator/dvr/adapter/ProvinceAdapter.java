/*
 * Shows a list of strings in a RecyclerView, one item_province cell each, built on
 * BaseRecyclerAdapter and BaseViewHolder.
 */
package com.vallator.dvr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.R;
import com.vallator.dvr.help.BaseViewHolder;

import java.util.List;

/**
 * One cell per province abbreviation.
 */
public class ProvinceAdapter extends BaseRecyclerAdapter<String> {

    private Context context;

    public ProvinceAdapter(RecyclerView recyclerView, Context context, List<String> items) {
        super(recyclerView, items);
        this.context = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_province, parent, false);
        // Each holder receives the same items list the adapter holds, passed on to BaseViewHolder.
        return new ProvinceViewHolder(view, items);
    }

    static class ProvinceViewHolder extends BaseViewHolder<String> {
        TextView provinceText;

        ProvinceViewHolder(View itemView, List<String> items) {
            super(itemView, items);
        }

        @Override
        protected void setup() {
        }

        @Override
        public void findViews(View view) {
            // Caches the cell's text view so bindData only sets the text.
            provinceText = view.findViewById(R.id.tv_province);
        }

        @Override
        public void bindData(int position, Object data) {
            // data is cast to String, so every item must be a string; a null item leaves the cell
            // empty.
            provinceText.setText((String) data);
        }

        /**
         * Taps on a cell do nothing, and setup adds nothing either.
         */
        @Override
        public void onClick(View v) {
        }
    }
}
