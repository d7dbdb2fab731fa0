/*
 * Shows the about tab of the home screen, whose two rows open the app settings screen or the about
 * screen. The view is inflated and bound in onCreateView and unbound in onDestroyView. On each
 * resume the screen density is rescaled before the base resume runs.
 */
package com.vallator.dvr.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallator.dvr.BaseFragment;
import com.vallator.dvr.R;
import com.vallator.dvr.ui.activity.AboutActivity;
import com.vallator.dvr.ui.activity.AppSettingActivity;

import me.jessyan.autosize.AutoSizeCompat;

public class HomeAboutFragment extends BaseFragment {

    public static HomeAboutFragment newInstance() {
        HomeAboutFragment fragment = new HomeAboutFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_about, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // Density is converted for both the global and the fragment's resources, with the screen
        // width counted as 750 units, before super.onResume so the rest of the resume sees the
        // scaled values.
        AutoSizeCompat.autoConvertDensityOfGlobal((super.getResources()));
        AutoSizeCompat.autoConvertDensity((super.getResources()), 750, true);
        super.onResume();
    }

    @OnClick({R.id.ll_setting_, R.id.ll_about_})
    public void onViewClicked(View view) {
        // Any id other than the two rows is ignored.
        switch (view.getId()) {
            case R.id.ll_setting_:
                Intent intent = new Intent(getActivity(), AppSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_about_:
                Intent intent2 = new Intent(getActivity(), AboutActivity.class);
                startActivity(intent2);
                break;
        }
    }

}
