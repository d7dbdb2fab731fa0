/*
 * Extends BaseActivity with three text view fields that nothing here assigns. onCreate only defers
 * to the superclass, and the initViews, initListeners and initData hooks are all empty.
 */
package com.vallator.dvr.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.vallator.dvr.BaseActivity;

public class VersionInformationActivity extends BaseActivity {

    private TextView titleView;
    private TextView versionView;
    private TextView detailView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }
}
