/*
 * Displays local pictures in a grid where date header rows span the full width and picture rows
 * take one cell each. Items with itemType 1 become DateViewHolder rows showing DateItem.date; all
 * others become LocaPictureViewHolder rows that load FileBrowser.filePath and handle selection. A
 * tap flips an item's selector flag when showSelector is set and otherwise goes to the click
 * listener. A long press marks the item selected before the long-click listener is called. Both
 * holders read items by position from the list given to the constructor.
 */
package com.vallator.dvr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.vallator.dvr.R;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.DateItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;

import java.util.ArrayList;

import me.jingbin.library.ByRecyclerView;
import me.jingbin.library.d.a;
import me.jingbin.library.d.b;

public class LocalPictureAdpter extends a<BrowserItem, b<BrowserItem>> {


    private Context context;

    /**
     * The same list object is passed to the superclass, and replaceItems changes it in place
     * rather than replacing this reference.
     */
    private ArrayList<BrowserItem> items;


    public LocalPictureAdpter(Context context,ArrayList<BrowserItem> browserItems) {
        super(browserItems);
        this.items = browserItems;
        this.context = context;
    }

    /**
     * Any itemType other than 1 counts as a picture, and the picture holder casts those items to
     * FileBrowser.
     */
    @Override
    public int getItemViewType(int position) {
        // 1: 日期标题，2: 图片
        if (items.get(position).itemType == 1)
            return 1;
        else
            return 2;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is installed only for a GridLayoutManager, and the cast requires the
        // list to be a ByRecyclerView.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            final ByRecyclerView byRecyclerView = (ByRecyclerView) recyclerView;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                // Rows where any of the five ByRecyclerView checks holds span the whole grid.
                // Other positions are shifted by getCustomTopItemViewCount before the type lookup.
                // With one top view and a span count of 3, position 4 maps to items index 3, which
                // spans 3 cells if it is a date and 1 if it is a picture.
                @Override
                public int getSpanSize(int position) {
                    // 判断是头部、尾部、FootView
                    return byRecyclerView.e(position) || byRecyclerView.c(position)
                            || byRecyclerView.g(position) || byRecyclerView.f(position)
                            || byRecyclerView.d(position)
                            ? gridManager.getSpanCount()
                            : getItemViewType(position - byRecyclerView.getCustomTopItemViewCount())
                            == 1 ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }


    public void replaceItems(ArrayList<BrowserItem> items) {
        // Does nothing when the adapter was built with a null list.
        if (this.items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public b<BrowserItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        b<BrowserItem> viewHolder;
        // Only view type 1 gets the date layout; every other type falls back to the picture
        // layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.media_item_date,parent,false);
            viewHolder = new DateViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.dvr_media_item_image,parent,false);
            viewHolder = new LocaPictureViewHolder(view);
        }
        return viewHolder;
    }

    public class DateViewHolder extends b<BrowserItem> {

        TextView dateText;


        public DateViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tv_date);
        }


        @Override
        protected void a(b<BrowserItem> holder, BrowserItem item, int position) {
            DateViewHolder viewHolder = (DateViewHolder) holder;
            viewHolder.dateText.setVisibility(View.VISIBLE);
            // The date is read from items at this position and cast to DateItem, so every entry
            // with itemType 1 must be a DateItem.
            viewHolder.dateText.setText(((DateItem) items.get(position)).date);
        }
    }

    public class LocaPictureViewHolder extends b<BrowserItem> {
        @Bind(R.id.iv_media_image)
        ImageView ivMediaImage;
        @Bind(R.id.tv_download_status)
        TextView tvDownloadStatus;
        @Bind(R.id.iv_selector)
        ImageView ivSelector;
        @Bind(R.id.tv_video_ratio)
        TextView tvVideoRatio;
        @Bind(R.id.tv_video_time_length)
        TextView tvVideoTimeLength;
        @Bind(R.id.tv_video_size)
        TextView tvVideoSize;
        @Bind(R.id.iv_video_flag)
        ImageView ivVideoFlag;
        @Bind(R.id.ll_video_description)
        LinearLayout llVideoDescription;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.item_cover)
        View itemCover;
        @Bind(R.id.tv_download_desc)
        TextView tvDownloadDesc;


        public LocaPictureViewHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            // Each holder starts with all overlay views hidden. Only ivSelector is shown again, by
            // the bind method, when selection is on.
            tvDownloadStatus.setVisibility(View.GONE);
            ivSelector.setVisibility(View.GONE);
            tvVideoRatio.setVisibility(View.GONE);
            tvVideoTimeLength.setVisibility(View.GONE);
            tvVideoSize.setVisibility(View.GONE);

            ivVideoFlag.setVisibility(View.GONE);

            llVideoDescription.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
            itemCover.setVisibility(View.GONE);
            tvDownloadDesc.setVisibility(View.GONE);
        }

        @Override
        protected void a(b<BrowserItem> holder, BrowserItem item, int position) {
            FileBrowser fileBrowser = (FileBrowser) item;
            LocaPictureViewHolder viewHolder = (LocaPictureViewHolder) holder;

           // Glide loads filePath on every bind, so a recycled holder switches to the new item's
           // picture once it has loaded.
           Glide.with(context).load(fileBrowser.filePath).into(viewHolder.ivMediaImage);

            viewHolder.ivMediaImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is read at click time, using the position captured when the row was
                    // bound.
                    FileBrowser browserItem = (FileBrowser) items.get(position);

                    // In selection mode a tap flips selector and refreshes all rows so the icon
                    // redraws. The click listener is called only outside that mode.
                    if (browserItem.showSelector) {
                        //显示selector
                        browserItem.selector = !browserItem.selector;
                        notifyDataSetChanged();

                    } else {
                        if (clickListener != null) {
                            clickListener.onItemClick(v, position, browserItem);
                        }
                    }
                }
            });


            viewHolder.ivMediaImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FileBrowser browserItem = (FileBrowser) items.get(position);

                    // Without a long-click listener the press is still consumed (true is
                    // returned), but nothing is selected. With one, the item is marked and the
                    // list refreshed first, so the listener already sees selector set to true.
                    if (longClickListener != null) {
                        browserItem.selector = true;
                        notifyDataSetChanged();
                        longClickListener.onItemLongClick(v, position, browserItem);
                    }

                    return true;
                }
            });

            // The hidden branch also resets a holder recycled from a row that was in selection
            // mode.
            if (fileBrowser.showSelector) {
                viewHolder.ivSelector.setVisibility(View.VISIBLE);
                if (fileBrowser.selector) {
                    viewHolder.ivSelector.setImageResource(R.mipmap.videolist_icon_fileselected);
                } else {
                    viewHolder.ivSelector.setImageResource(R.mipmap.videolist_icon_filenormal);
                }
            }else {
                viewHolder.ivSelector.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Both listeners may stay null, and clicks are then dropped.
     */
    private DvrMediaAdapter.OnMediaClickListener clickListener;
    private DvrMediaAdapter.OnMediaLongClickListener longClickListener;

    public void setClickListener(DvrMediaAdapter.OnMediaClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(DvrMediaAdapter.OnMediaLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface MediaClickListener {
        void onMediaClick(View view, int position, FileBrowser browser);

    }

    public interface MediaLongClickListener {
        void onMediaLongClick(View view, int position, FileBrowser browser);
    }
}
