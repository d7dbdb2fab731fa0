/*
 * Feeds a RecyclerView that lists local recorder files as section titles, video thumbnails,
 * picture thumbnails and placeholder tiles for empty sections. Each FileItem's FileType becomes an
 * int view type. onCreateViewHolder turns that int into one of three layouts, and onBindViewHolder
 * casts the holder back according to the same FileType, so those two mappings must agree.
 * Thumbnail heights all come from itemSize, which the constructor computes once. Clicks read the
 * item position from the clicked view's tag and start the title browser, the video player or the
 * image viewer with extras that name the file and its directory.
 */
package com.vallator.dvr.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lcodecore.tkrefreshlayout.i.a;
import com.vallator.dvr.R;
import com.vallator.dvr.bean.FileItem;
import com.vallator.dvr.enums.FileType;
import com.vallator.dvr.ui.activity.ImageDetailsActivity;
import com.vallator.dvr.ui.device.HomeActivity;
import com.vallator.dvr.ui.device.LocalFileBrowserActivity;
import com.vallator.dvr.ui.ijk.LocalVideoActivity;
import com.vallator.dvr.utils.DisplayUtils;
import com.vallator.dvr.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;
import dvr.oneed.com.ait_wifi_lib.config.FileConfig;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.jessyan.autosize.AutoSize;

public class HomeLocalFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, for Glide, for strings and for starting activities. It is also cast to
     * HomeActivity on every bind and to FragmentActivity for permission requests, so it must be an
     * activity that passes both casts or a ClassCastException follows.
     */
    private Context context;
    /**
     * Held by reference and read again at bind time and inside click handlers, so any change to
     * this list must be followed by a notify call before the view asks for positions.
     */
    private List<FileItem> fileItems;
    /**
     * Pixel height written into the layout params of every video and picture thumbnail; the
     * integer division discards any remainder.
     */
    private int itemSize;

    /**
     * itemSize is computed only here, so a later change in screen width does not resize existing
     * cells.
     */
    public HomeLocalFileAdapter(Context context, List<FileItem> fileItems) {
        this.context = context;
        this.fileItems = fileItems;
        // four columns: screen width minus side margins and the gaps between items
        itemSize = (DisplayUtils.getScreenWidth(context) - a.b(context, 20 * 2) - a.b(context, 2) * 5) / 4;
    }

    @Override
    public int getItemCount() {
        return fileItems.size();
    }

    /**
     * View type 0 is a title, 1 a normal video, 2 a picture, 3 an emergency video and 4 any of the
     * three empty placeholders. For example, FILE_EXIGENCY_VIDEO gives 3, onCreateViewHolder
     * inflates the video layout for 3, and onBindViewHolder then casts to VideoViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        switch (fileItems.get(position).getFileType()) {
            case FILE_TITLE:
                return 0;
            case FILE_NORAML_VIDEO:
                return 1;
            case FILE_PICTURE:
                return 2;
            case FILE_EXIGENCY_VIDEO:
                return 3;
            case FILE_EMPTY_PICTURE:
            case FILE_EMPTY_EXIGENCY:
            case FILE_EMPTY_NORAML:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Runs before any view is touched so that sizes are worked out against a 750-unit design
        // width, with width as the base.
        AutoSize.autoConvertDensity((HomeActivity) context, 750, true);
        final FileItem fileItem = fileItems.get(position);
        FileBrowser fileBrowser = fileItem.getFileBrowser();
        switch (fileItem.getFileType()) {
            case FILE_TITLE: {
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                // The count is joined directly to the localized suffix with no separator.
                titleViewHolder.tvCount.setText(fileItem.getCount() + context.getResources().getString(R.string.xhf_file));
                titleViewHolder.tvTitle.setText(fileItem.getTitle());
                // Opens the full browser on the tab carried by this title item.
                titleViewHolder.ll.setOnClickListener(v -> {
                    Intent intent = new Intent(context, LocalFileBrowserActivity.class);
                    intent.putExtra("tabIndex", fileItem.getTabIndex());
                    context.startActivity(intent);
                });
                break;
            }
            case FILE_EXIGENCY_VIDEO:
            case FILE_NORAML_VIDEO: {
                final VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // Setting the height before Glide loads lets the square-ish cell size follow the
                // computed column width whatever the bitmap's own size.
                videoViewHolder.ivPicture.getLayoutParams().height = itemSize;
                // Concatenating with an empty string turns sSize into text whatever its declared
                // type.
                videoViewHolder.tvFileSize.setText("" + fileItem.getFileBrowser().sSize);

                // filePath wins over thumbPath; when both are null no load starts and only the
                // holder's current image remains.
                if (null != fileBrowser.filePath) {
                    Glide.with(context)
                            .asBitmap()
                            .load(fileBrowser.filePath)
                            .placeholder(R.drawable.empty_photo)
                            .into(videoViewHolder.ivPicture);
                } else if (null != fileBrowser.thumbPath) {
                    Glide.with(context)
                            .asBitmap()
                            .load(fileBrowser.thumbPath)
                            .placeholder(R.drawable.empty_photo)
                            .into(videoViewHolder.ivPicture);
                }

                // The position is stored on the frame so the click handler reads it from the view
                // rather than from the bind-time parameter.
                videoViewHolder.fl.setTag(position);
                videoViewHolder.fl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // On API level 30 and above, READ_PHONE_STATE is requested before playback
                        // starts; below that, playback starts at once.
                        if (Build.VERSION.SDK_INT >= 30){
                            new RxPermissions((FragmentActivity) context).request(Manifest.permission.READ_PHONE_STATE).subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    if (aBoolean) {
                                        // The FileBrowser comes from the tagged position, while
                                        // the dir extra is chosen from the fileItem captured when
                                        // the row was bound.
                                        int position = (int) view.getTag();
                                        Intent intent = new Intent();
                                        intent.setClass(context, LocalVideoActivity.class);
                                        intent.putExtra("localMediaFile", fileItems.get(position).getFileBrowser());
                                        intent.putExtra("localVideoFile", "1");
                                        if (fileItem.getFileType() == FileType.FILE_NORAML_VIDEO) {
                                            intent.putExtra("dir", FileConfig.DIR_NORMAL_VIDEO);
                                        } else if (fileItem.getFileType() == FileType.FILE_EXIGENCY_VIDEO) {
                                            intent.putExtra("dir", FileConfig.DIR_EXIGENCY_VIDEO);
                                        }
                                        context.startActivity(intent);
                                    } else {
                                        // When the permission is refused, a long toast is shown
                                        // and then this app's system settings page is opened so
                                        // the user can grant it.
                                        ToastUtils.show(context,"请开启您的电话权限",Toast.LENGTH_LONG);
                                        Intent intent = new Intent();
                                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A package: URI with this app's package name points the
                                        // settings screen at this app.
                                        intent.setData(Uri.parse("package:" + context.getPackageName()));
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        }else{
                            // Starts the same launch as the granted branch above, without asking
                            // for a permission.
                            int position = (int) view.getTag();
                            Intent intent = new Intent();
                            intent.setClass(context, LocalVideoActivity.class);
                            intent.putExtra("localMediaFile", fileItems.get(position).getFileBrowser());
                            intent.putExtra("localVideoFile", "1");
                            if (fileItem.getFileType() == FileType.FILE_NORAML_VIDEO) {
                                intent.putExtra("dir", FileConfig.DIR_NORMAL_VIDEO);
                            } else if (fileItem.getFileType() == FileType.FILE_EXIGENCY_VIDEO) {
                                intent.putExtra("dir", FileConfig.DIR_EXIGENCY_VIDEO);
                            }
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            }
            case FILE_PICTURE: {
                PictrueViewHolder pictrueViewHolder = (PictrueViewHolder) holder;
                // The placeholder drawable passed in is shown while Glide loads, or on its own
                // when there is no FileBrowser; real and empty pictures share the photo
                // background.
                bindPicture(pictrueViewHolder, R.mipmap.local_backgroud_photo, fileItem, fileBrowser, position);
                break;
            }
            case FILE_EMPTY_PICTURE: {
                PictrueViewHolder pictrueViewHolder = (PictrueViewHolder) holder;
                bindPicture(pictrueViewHolder, R.mipmap.local_backgroud_photo, fileItem, fileBrowser, position);
                break;
            }
            case FILE_EMPTY_EXIGENCY: {
                PictrueViewHolder pictrueViewHolder = (PictrueViewHolder) holder;
                // Empty emergency and empty normal sections differ from pictures only in their
                // placeholder image.
                bindPicture(pictrueViewHolder, R.mipmap.local_backgroud_urgent, fileItem, fileBrowser, position);
                break;
            }
            case FILE_EMPTY_NORAML: {
                PictrueViewHolder pictrueViewHolder = (PictrueViewHolder) holder;
                bindPicture(pictrueViewHolder, R.mipmap.local_backgroud_video, fileItem, fileBrowser, position);
                break;
            }

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 3 share the video layout, and 2 and 4 share the picture layout, which
        // matches the casts in onBindViewHolder.
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_home_local_title, parent, false);
                return new TitleViewHolder(view);
            }
            case 3:
            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_home_local_video, parent, false);
                return new VideoViewHolder(view);
            }
            case 2:
            case 4: {
                View view = LayoutInflater.from(context).inflate(R.layout.layout_home_local_pictrue, parent, false);
                return new PictrueViewHolder(view);
            }
        }
        return null;
    }

    /**
     * Shared by normal and emergency videos; ButterKnife fills the fields in the constructor, so
     * they are ready before the first bind.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_picture)
        ImageView ivPicture;
        @Bind(R.id.tv_file_size)
        TextView tvFileSize;
        @Bind(R.id.fl)
        FrameLayout fl;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for real pictures and for all three empty placeholder kinds; only the placeholder
     * drawable and the click outcome differ.
     */
    public class PictrueViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_picture)
        ImageView ivPicture;
        @Bind(R.id.rl)
        RelativeLayout rl;

        public PictrueViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Section header row; its clickable container opens the browser on the matching tab.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_count)
        TextView tvCount;
        @Bind(R.id.iv_next)
        ImageView ivNext;
        @Bind(R.id.ll)
        RelativeLayout ll;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sets the thumbnail height, then either loads the file with the given drawable as placeholder
     * and wires a click, or, when fileBrowser is null, shows only the drawable.
     */
    private void bindPicture(@NonNull PictrueViewHolder pictrueViewHolder, int drawbleResId, final FileItem fileItem,
                             FileBrowser fileBrowser, final int position) {

        pictrueViewHolder.ivPicture.getLayoutParams().height = itemSize;
        if (fileBrowser != null) {
            Glide.with(context)
                    .asBitmap()
                    .load(fileBrowser.filePath)
                    .placeholder(drawbleResId)
                    .into(pictrueViewHolder.ivPicture);

            pictrueViewHolder.rl.setTag(position);
            pictrueViewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    // Only FILE_PICTURE items open the viewer, so an empty kind that does have a
                    // FileBrowser gets a listener whose click does nothing.
                    if (fileItem.getFileType() == FileType.FILE_PICTURE) {
                        Intent intent = new Intent(context, ImageDetailsActivity.class);
                        // The viewer gets the item's own image index, not the adapter position,
                        // together with a local source flag and the picture directory.
                        intent.putExtra("image_position", fileItems.get(pos).getImagePosition());
                        intent.putExtra("image_type", "local");
                        intent.putExtra("dir", FileConfig.DIR_PICTURE);
                        context.startActivity(intent);
                    }
                }
            });

        } else {
            // With no FileBrowser, no Glide load is started and no click listener is set.
            pictrueViewHolder.ivPicture.setImageResource(drawbleResId);
        }

    }

}
