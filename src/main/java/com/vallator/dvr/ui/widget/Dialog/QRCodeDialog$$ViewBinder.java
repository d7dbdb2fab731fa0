/*
 * Binds the three TextView fields of QRCodeDialog to the views with matching ids, and sets them
 * back to null on unbind.
 */
package com.vallator.dvr.ui.widget.Dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class QRCodeDialog$$ViewBinder<T extends QRCodeDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id fails here with the field name in the message, so the layout must contain
        // all three views.
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
        target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
        view = finder.findRequiredView(source, R.id.tv_yes, "field 'tvYes'");
        target.tvYes = finder.castView(view, R.id.tv_yes, "field 'tvYes'");
    }

    @Override
    public void unbind(T target) {
        // Once the fields are null, the null check in QRCodeDialog.setContent skips the update.
        target.tvContent = null;
        target.tvCancel = null;
        target.tvYes = null;
    }
}
