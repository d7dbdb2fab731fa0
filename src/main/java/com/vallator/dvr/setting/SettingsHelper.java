/*
 * Pulls a firmware version out of device info text and builds the fixed list of rows for a
 * settings screen. The version is found after an FWversion= or FWVersion= marker and split on $ or
 * @. getFirmwareVersion keeps the part after the separator in a static field, while
 * buildSettingItems stores the part before it as the FWversion row's value. When info lacks the
 * marker, getFirmwareVersion asks the device over HTTP and fills the field only when the reply
 * arrives.
 */
package com.vallator.dvr.setting;

import android.content.Context;

import com.vallator.dvr.bean.SettingItem;
import com.vallator.dvr.utils.AppUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import dvr.oneed.com.ait_wifi_lib.api.HttpClient;
import okhttp3.Call;

public class SettingsHelper {
    /**
     * Shared across calls; it is set at once from parsed info, or later from the HTTP callback.
     */
    static String firmwareVersion;

    /**
     * Example: "FWversion=X:ABC$1.2\n..." leaves "X:ABC$1.2" as the first line, then "ABC$1.2"
     * after the last colon, which splits into ABC and 1.2, so 1.2 is returned. Returns null when
     * no marker or separator is found.
     */
    private static String parseFirmwareVersion(String source) {
        String[] sources = source.split("FWversion=");
        if (sources.length < 2) {
            sources = source.split("FWVersion=");
        }
        if (sources.length > 1) {
            String[] parts = sources[1].split("\n")[0].split(":");
            if (parts.length >= 1) {
                String p1 = parts[parts.length - 1];
                String[] versionParts = p1.split("\\$");
                // The $ is escaped because split takes a regular expression; @ is tried only when
                // splitting on $ gives fewer than two parts.
                if (versionParts.length <= 1) {
                    versionParts = p1.split("@");
                }
                if (versionParts.length >= 2) {
                    return versionParts[1];
                }
            }
        }
        return null;
    }

    /**
     * Returns the static value at once. When the request path is taken, this is whatever an
     * earlier call left, or null on first use, and the reply updates the field only for later
     * calls.
     */
    public static String getFirmwareVersion(Context context, String info) {
        if (info.toUpperCase().contains("FWVERSION=")) {
            firmwareVersion = parseFirmwareVersion(info);
        } else {
            // onError leaves firmwareVersion unchanged.
            HttpClient.getInstance().getDeviceInfo(context, new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    if (response.toUpperCase().contains("FWVERSION=")) {
                        firmwareVersion = parseFirmwareVersion(info + response);
                    }
                }
            });
        }
        return firmwareVersion;
    }

    /**
     * Appends six rows to the given list and returns that same list, keyed FactoryReset,
     * Net.WIFI_AP.CryptoKey, SD0, FWversion, AppVersion and Agreement in that order.
     */
    public static ArrayList<SettingItem> buildSettingItems(Context context, ArrayList<SettingItem> items, String info) {
        SettingItem item = new SettingItem();
        item.setStatus("show");//状态
        item.setKey("FactoryReset");//参数名
        item.setTitle("2131690167");//标题
        items.add(item);
        SettingItem item2 = new SettingItem();
        item2.setStatus("show");//状态
        item2.setKey("Net.WIFI_AP.CryptoKey");//参数名
        item2.setTitle("2131690165");//标题
        items.add(item2);
        SettingItem item3 = new SettingItem();
        item3.setStatus("show");//状态
        item3.setKey("SD0");//参数名
        item3.setTitle("2131689587");//标题
        items.add(item3);
        SettingItem item4 = new SettingItem();
        item4.setStatus("show");//状态
        item4.setKey("FWversion");//参数名
        // Parses the same way as parseFirmwareVersion but keeps index 0, so "ABC$1.2" gives the
        // row value ABC; when parsing fails, no value is set.
        String[] sources = info.split("FWversion=");
        if (sources.length < 2) {
            sources = info.split("FWVersion=");
        }
        if (sources.length > 1) {
            String[] parts = sources[1].split("\n")[0].split(":");
            if (parts.length >= 1) {
                String p1 = parts[parts.length - 1];
                String[] versionParts = p1.split("\\$");
                if (versionParts.length <= 1) {
                    versionParts = p1.split("@");
                }
                if (versionParts.length >= 2) {
                    item4.setValue(versionParts[0]);
                }
            }
        }
        item4.setTitle("2131690111");//标题
        items.add(item4);

        SettingItem appVersionItem = new SettingItem();
        appVersionItem.setStatus("show");//状态
        appVersionItem.setKey("AppVersion");//参数名
        appVersionItem.setValue(AppUtils.getVersionName(context));
        appVersionItem.setTitle("2131690069");//标题
        items.add(appVersionItem);

        SettingItem item5 = new SettingItem();
        item5.setStatus("show");//状态
        item5.setKey("Agreement");//参数名
        item5.setTitle("2131689796");//标题
        items.add(item5);
        return items;
    }
}
