/*
 * Feeds a RecyclerView with date headers and file thumbnails from a caller-owned BrowserItem list,
 * reusing DvrMediaAdapter's view-type constants. Each file row loads its picture straight from
 * filePath with Glide and shows a selector when the item asks for one. In any view mode other than
 * thumbnail, a file row also shows a video flag and size text. Clicks and long presses go to the
 * listener interfaces with the bound position and item, and setViewMode takes effect only at the
 * next bind.
 */
package com.vallator.dvr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallator.dvr.R;
import com.vallator.dvr.ui.widget.ThumbnailTarget;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.DateItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnFileClickListener clickListener;

    private OnFileLongClickListener longClickListener;

    private Context context;

    private List<BrowserItem> items;

    // 是否为缩略图模式
    private int viewMode = DvrMediaAdapter.VIEW_TYPE_IMAGE;

    public FileListAdapter(List<BrowserItem> items, Context context, OnFileClickListener clickListener) {
        this.items = items;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses each item's itemType as it is, with no stored preference, so image items always get
        // the file row.
        return getItem(position).itemType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BrowserItem fileItem = getItem(position);
        if (holder instanceof FileViewHolder) {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            final FileBrowser fb = (FileBrowser) fileItem;
            // Every file row loads filePath directly into a ThumbnailTarget wrapping the image
            // view, with no thumbnail download or cache, and the placeholder shows until the
            // picture arrives.
            Glide.with(context).asBitmap().load(fb.filePath)
                    .placeholder(R.drawable.empty_photo)
                    .centerCrop()
                    .dontAnimate()
                    .into(new ThumbnailTarget(fileViewHolder.imageView));
            // Selector visibility and icon follow the item's showSelector and selector flags. Both
            // branches set them, so a recycled row keeps no earlier item's state.
            if (fb.showSelector) {
                fileViewHolder.selectorView.setVisibility(View.VISIBLE);
                if(fb.selector){
                    fileViewHolder.selectorView.setImageResource(R.mipmap.videolist_icon_fileselected);
                }else{
                    fileViewHolder.selectorView.setImageResource(R.mipmap.videolist_icon_filenormal);
                }
            } else {
                fileViewHolder.selectorView.setVisibility(View.GONE);
            }
            // Only VIEW_TYPE_IMAGE hides the video flag and size; any other viewMode shows them,
            // with the size text from getVideoSize().
            if (viewMode == DvrMediaAdapter.VIEW_TYPE_IMAGE) {
                fileViewHolder.videoFlagView.setVisibility(View.GONE);
                fileViewHolder.sizeText.setVisibility(View.GONE);
            } else {
                fileViewHolder.videoFlagView.setVisibility(View.VISIBLE);
                fileViewHolder.sizeText.setVisibility(View.VISIBLE);
                fileViewHolder.sizeText.setText(fb.getVideoSize());
            }
            fileViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(v, position, fb);
                    }
                }
            });
            // Returning true consumes the long press, so no click follows it.
            fileViewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (longClickListener != null) {
                        longClickListener.onItemLongClick(v, position, fb);
                    }
                    return true;
                }
            });

        } else if (holder instanceof DateViewHolder) {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            DateItem dateItem = (DateItem) fileItem;
            // The date is shown as stored, without the slash conversion DvrMediaAdapter applies.
            dateViewHolder.dateText.setText(dateItem.date);
        }
    }

    /**
     * Any type other than the date type, VIEW_TYPE_LOAD_MORE included, gets the file row layout,
     * so this method never returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == DvrMediaAdapter.VIEW_TYPE_IMAGE) {
            return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.media_item_image, viewGroup, false));

        } else if (viewType == DvrMediaAdapter.VIEW_TYPE_DATE) {
            return new DateViewHolder(LayoutInflater.from(context).inflate(R.layout.media_item_date, viewGroup, false));
        } else {
            return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.media_item_image, viewGroup, false));
        }
    }

    private BrowserItem getItem(int position) {
        return items.get(position);
    }



    public void setOnItemLongClickListener(OnFileLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setViewMode(int viewMode){
        this.viewMode=viewMode;
    }

    public interface OnFileClickListener {
        void onItemClick(View view, int position, FileBrowser browser);
    }

    public interface OnFileLongClickListener {
        void onItemLongClick(View view, int position, FileBrowser browser);
    }

    public class FileViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView imageView;
        ImageView selectorView;
        ImageView videoFlagView;
        TextView sizeText;

        public FileViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            imageView = rootView.findViewById(R.id.iv_media_image);
            selectorView = rootView.findViewById(R.id.iv_selector);
            videoFlagView = rootView.findViewById(R.id.iv_video_flag);
            sizeText=rootView.findViewById(R.id.tv_video_size);
        }


    }

    public class DateViewHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        public DateViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tv_date);
        }
    }
    /**
     * A null or empty list is ignored, so this method cannot clear the rows. items is the
     * constructor's list, so the caller's list is replaced in place too.
     */
    public void refreshData(List<FileBrowser> list){
        if(list!=null&&!list.isEmpty()){
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }
}
