/*
 * Backs a RecyclerView with the SSIDs of Wi-Fi scan results, one row per result, replacing all
 * rows on each refresh.
 */
package com.vallator.dvr.adapter;

import android.app.Activity;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.R;

import java.util.ArrayList;
import java.util.List;

import dvr.oneed.com.ait_wifi_lib.bean.Device;

/** The cameras' Wi-Fi networks found by the last scan, one name a row. */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceHolder> {
    /**
     * Shared with the caller: refreshData clears and refills this same list in place, so any other
     * holder of it sees the new rows.
     */
    private final ArrayList<Device> deviceList;
    private final Activity activity;

    public DeviceListAdapter(ArrayList<Device> deviceList, Activity activity) {
        this.deviceList = deviceList;
        this.activity = activity;
    }

    /** Shows the given scan results in place of the current rows. */
    public void refreshData(List<ScanResult> scanResults) {
        deviceList.clear();
        for (ScanResult result : scanResults) {
            // Each result becomes a Device from its SSID with null as the second argument;
            // duplicate and empty SSIDs are kept, so two results with one name give two rows.
            deviceList.add(new Device(result.SSID, null));
        }
        // A full refresh, so every row is rebound; an empty scan list leaves no rows.
        notifyDataSetChanged();
    }

    @Override
    public DeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params apply.
        return new DeviceHolder(LayoutInflater.from(activity).inflate(R.layout.device_item_wifi, parent, false));
    }

    @Override
    public void onBindViewHolder(DeviceHolder holder, int position) {
        holder.nameText.setText(deviceList.get(position).ssid);
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }

    static class DeviceHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        DeviceHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so binding only sets the text.
            nameText = itemView.findViewById(R.id.device_wifi_name);
        }
    }
}
