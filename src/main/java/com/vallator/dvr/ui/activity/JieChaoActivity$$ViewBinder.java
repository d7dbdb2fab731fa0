/*
 * Binds JieChaoActivity's title label, speed label, speed panel and thumbnail list by view ID
 * through ButterKnife, and clears them again on unbind. bind looks each view up in source, failing
 * with the quoted field name if the ID is absent, then casts it to the field's type.
 */
package com.vallator.dvr.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.vallator.dvr.R;

public class JieChaoActivity$$ViewBinder<T extends JieChaoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.tv_speed = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_speed, "field 'tv_speed'"), R.id.tv_speed, "field 'tv_speed'");
        target.ll_speed = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_speed, "field 'll_speed'"), R.id.ll_speed, "field 'll_speed'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.mRecyclerView, "field 'mRecyclerView'"), R.id.mRecyclerView, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be collected once the activity lets go of them; any
        // later use of them throws.
        target.tvTitle = null;
        target.tv_speed = null;
        target.ll_speed = null;
        target.mRecyclerView = null;
    }
}
