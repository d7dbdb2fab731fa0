/*
 * Connects the device tab to its layout. bind stores six views in the fragment's fields and sends
 * clicks on the device name, the add-device text and the add-device image to onViewClicked through
 * debouncing listeners. unbind clears the six fields but leaves the listeners on the views.
 */
package com.vallator.dvr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.vallator.dvr.R;

public class HomeDeviceFragment$$ViewBinder<T extends com.vallator.dvr.ui.fragment.HomeDeviceFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so if any of the seven ids is missing from the layout, bind
        // fails before the later fields are set.
        view = finder.findRequiredView(source, R.id.rl_ll, "field 'rlLl'");
        target.rlLl = finder.castView(view, R.id.rl_ll, "field 'rlLl'");
        // The device name view is both stored in a field and given a click listener, so the same
        // view is cast and then wired.
        view = finder.findRequiredView(source, R.id.tv_device, "field 'tvDevice' and method 'onViewClicked'");
        target.tvDevice = finder.castView(view, R.id.tv_device, "field 'tvDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_connected, "field 'rlConnected'");
        target.rlConnected = finder.castView(view, R.id.rl_connected, "field 'rlConnected'");
        view = finder.findRequiredView(source, R.id.tv_add_device, "field 'tvAddDevice' and method 'onViewClicked'");
        target.tvAddDevice = finder.castView(view, R.id.tv_add_device, "field 'tvAddDevice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_wifi_name, "field 'tvWifiName'");
        target.tvWifiName = finder.castView(view, R.id.tv_wifi_name, "field 'tvWifiName'");
        view = finder.findRequiredView(source, R.id.rl_add_device, "field 'rlAddDevice'");
        target.rlAddDevice = finder.castView(view, R.id.rl_add_device, "field 'rlAddDevice'");
        // The add-device image has no field and is found only to take a click listener. All three
        // clickable views share the one handler, which switches on the view id.
        view = finder.findRequiredView(source, R.id.iv_add_device, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rlLl = null;
        target.tvDevice = null;
        target.rlConnected = null;
        target.tvAddDevice = null;
        target.tvWifiName = null;
        target.rlAddDevice = null;
    }
}
