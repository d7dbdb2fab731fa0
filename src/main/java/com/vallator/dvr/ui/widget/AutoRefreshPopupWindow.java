/*
 * Shows a full-width, focusable popup that lists Wi-Fi scan results through the supplied
 * DeviceListAdapter and keeps the list current with a polling loop on the main thread.
 * startRefresh arms a delayed message. Each time the message fires, the handler pulls WifiScanner
 * results into the adapter and re-arms itself, so the loop repeats every 1500 ms until stopRefresh
 * removes the pending message. Dismissing the popup does not touch the handler, so callers pair
 * showing with startRefresh and dismissal with stopRefresh.
 */
package com.vallator.dvr.ui.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.R;

import com.vallator.dvr.adapter.DeviceListAdapter;

import dvr.oneed.com.ait_wifi_lib.utils.WifiScanner;

import java.util.List;

public class AutoRefreshPopupWindow extends PopupWindow {
    private RecyclerView listView;
    private DeviceListAdapter listAdapter;
    private View contentView;
    private View closeView;
    private Button confirmButton;
    private TextView tipView;
    private TextView titleView;
    private TextView countView;
    private View emptyView;

    private final static int MSG_REFRESH = 1000;
    private final static int REFRESH_DELAY_MS = 1500;

    private Activity hostActivity;

    /**
     * The handler runs on the main looper, so adapter updates happen on the UI thread. A null or
     * empty scan keeps the list already shown rather than clearing it.
     */
    private Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH) {
                if (listAdapter != null) {
                    List<?> scanResults = WifiScanner.getScanResults(hostActivity);
                    if (scanResults != null && !scanResults.isEmpty()) {
                        listAdapter.refreshData(WifiScanner.getScanResults(hostActivity));
                    }
                }
                // Clearing any pending refresh before re-arming keeps a single chain alive. If
                // startRefresh ran twice, the first message to fire removes the second, and only
                // one 1500 ms tick continues.
                removeMessages(MSG_REFRESH);
                sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
            }
        }
    };

    ResultCallback callback;

    /** The camera Wi-Fi list in listAdapter; close dismisses, confirm reports to the callback. */
    public AutoRefreshPopupWindow(Activity activity, DeviceListAdapter adapter) {
        // The fourth argument makes the popup focusable. Its width matches the parent and its
        // height wraps the list.
        super(LayoutInflater.from(activity).inflate(R.layout.device_popup_wifi_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        hostActivity = activity;
        listAdapter = adapter;
        contentView = getContentView();
        listView = contentView.findViewById(R.id.device_popup_list);
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setAdapter(adapter);
        closeView = contentView.findViewById(R.id.device_popup_close);
        confirmButton = contentView.findViewById(R.id.device_popup_confirm);
        closeView.setOnClickListener(v -> dismiss());
        // Confirm dismisses first, then reports status 0 with a null payload.
        confirmButton.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onResult(0, null);
            }
        });
    }

    public void setCallback(ResultCallback resultCallback) {
        callback = resultCallback;
    }

    /**
     * Only arms the first tick and does not clear an existing one. The handler collapses
     * duplicates when the next tick fires.
     */
    public void startRefresh() {
        refreshHandler.sendEmptyMessageDelayed(MSG_REFRESH, REFRESH_DELAY_MS);
    }

    public void stopRefresh() {
        refreshHandler.removeMessages(MSG_REFRESH);
    }

    public interface ResultCallback {
        void onResult(int status, Object object);
    }
}
