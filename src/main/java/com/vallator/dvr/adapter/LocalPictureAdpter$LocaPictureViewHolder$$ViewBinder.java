/*
 * Looks up eleven views of a LocaPictureViewHolder row by id and stores each in the matching
 * holder field. bind runs when the holder's constructor calls ButterKnife.bind, and unbind clears
 * every field again. Every lookup is required, so the row layout must contain all eleven ids.
 */
package com.vallator.dvr.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class LocalPictureAdpter$LocaPictureViewHolder$$ViewBinder<T extends LocalPictureAdpter.LocaPictureViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The holder's constructor hides most of these views right after bind returns, so each
        // field must already be set by then.
        view = finder.findRequiredView(source, R.id.iv_media_image, "field 'ivMediaImage'");
        target.ivMediaImage = finder.castView(view, R.id.iv_media_image, "field 'ivMediaImage'");
        view = finder.findRequiredView(source, R.id.tv_download_status, "field 'tvDownloadStatus'");
        target.tvDownloadStatus = finder.castView(view, R.id.tv_download_status, "field 'tvDownloadStatus'");
        view = finder.findRequiredView(source, R.id.iv_selector, "field 'ivSelector'");
        target.ivSelector = finder.castView(view, R.id.iv_selector, "field 'ivSelector'");
        view = finder.findRequiredView(source, R.id.tv_video_ratio, "field 'tvVideoRatio'");
        target.tvVideoRatio = finder.castView(view, R.id.tv_video_ratio, "field 'tvVideoRatio'");
        view = finder.findRequiredView(source, R.id.tv_video_time_length, "field 'tvVideoTimeLength'");
        target.tvVideoTimeLength = finder.castView(view, R.id.tv_video_time_length, "field 'tvVideoTimeLength'");
        view = finder.findRequiredView(source, R.id.tv_video_size, "field 'tvVideoSize'");
        target.tvVideoSize = finder.castView(view, R.id.tv_video_size, "field 'tvVideoSize'");
        view = finder.findRequiredView(source, R.id.iv_video_flag, "field 'ivVideoFlag'");
        target.ivVideoFlag = finder.castView(view, R.id.iv_video_flag, "field 'ivVideoFlag'");
        view = finder.findRequiredView(source, R.id.ll_video_description, "field 'llVideoDescription'");
        target.llVideoDescription = finder.castView(view, R.id.ll_video_description, "field 'llVideoDescription'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        // itemCover is declared as a plain View, so the found view is assigned without the
        // castView step used for the typed fields.
        view = finder.findRequiredView(source, R.id.item_cover, "field 'itemCover'");
        target.itemCover = view;
        view = finder.findRequiredView(source, R.id.tv_download_desc, "field 'tvDownloadDesc'");
        target.tvDownloadDesc = finder.castView(view, R.id.tv_download_desc, "field 'tvDownloadDesc'");
    }

    @Override
    public void unbind(T target) {
        // After unbind all eleven fields are null, so any holder code that touches them afterwards
        // throws NullPointerException.
        target.ivMediaImage = null;
        target.tvDownloadStatus = null;
        target.ivSelector = null;
        target.tvVideoRatio = null;
        target.tvVideoTimeLength = null;
        target.tvVideoSize = null;
        target.ivVideoFlag = null;
        target.llVideoDescription = null;
        target.tvTime = null;
        target.itemCover = null;
        target.tvDownloadDesc = null;
    }
}
