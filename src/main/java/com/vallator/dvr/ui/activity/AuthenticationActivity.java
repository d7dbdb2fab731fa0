/*
 * Shows the activity_authentication layout and nothing more: initData and initViews are empty, and
 * onCreate only calls the base implementation.
 */
package com.vallator.dvr.ui.activity;

import android.os.Bundle;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;

public class AuthenticationActivity extends BaseActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_authentication);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
