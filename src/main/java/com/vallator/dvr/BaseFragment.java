package com.vallator.dvr;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments (the home tabs and the pages of the browsers). */
public class BaseFragment extends Fragment {

    // Title bar of a fragment's own layout (tv_title, iv_left), used by DeviceFragment.
    protected TextView titleText;
    private View backView;

    protected void initTitleBar(View view) {
        titleText = view.findViewById(R.id.tv_title);
        backView = view.findViewById(R.id.iv_left);
    }

    protected void setBackVisible(boolean visible) {
        backView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setTitle(String title) {
        titleText.setText(title);
    }
}
