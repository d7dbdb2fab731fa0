/*
 * Looks up the three views that LocalVideoActivity marks with @Bind by resource id, casts each to
 * its field's type and stores it in the target. unbind clears the same fields. The description
 * string passed with each lookup names the field for the error raised when a required view is
 * absent.
 */
package com.vallator.dvr.ui.ijk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class LocalVideoActivity$$ViewBinder<T extends LocalVideoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_speed, "field 'tv_speed'");
        target.tv_speed = finder.castView(view, R.id.tv_speed, "field 'tv_speed'");
        view = finder.findRequiredView(source, R.id.ll_speed, "field 'll_speed'");
        target.ll_speed = finder.castView(view, R.id.ll_speed, "field 'll_speed'");
        view = finder.findRequiredView(source, R.id.mRecyclerView, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.mRecyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the activity's references to the views, so bind must run again
        // before they are used.
        target.tv_speed = null;
        target.ll_speed = null;
        target.mRecyclerView = null;
    }
}
