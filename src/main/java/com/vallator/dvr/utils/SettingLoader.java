/*
 * Walks the XML with a pull parser and looks only at start tags. Each item tag starts a
 * SettingItem that is added to the list at once, and each later option tag puts its value and text
 * into that item's options. Any exception is logged and ends parsing, leaving the items read so
 * far.
 */
package com.vallator.dvr.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.vallator.dvr.bean.SettingItem;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads a settings list from an XML file in the app's assets:
 * {@code <settings><item key="VideoRes" title="Resolution"><option value="1080P30" text="1080P"/></item></settings>}.
 * A missing or unreadable file gives an empty list.
 */
public class SettingLoader {
    private static final String TAG = "SettingLoader";

    public static ArrayList<SettingItem> loadSettingItems(Context context, String settingsKey) {
        ArrayList<SettingItem> items = new ArrayList<>();
        // A null asset name gives the empty list without opening the assets.
        if (settingsKey == null) {
            return items;
        }
        try (InputStream in = context.getAssets().open(settingsKey)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Holds the current item; while it is null, any option before the first item tag is
            // skipped.
            SettingItem item = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("item".equals(parser.getName())) {
                    item = new SettingItem();
                    item.setKey(parser.getAttributeValue(null, "key"));
                    item.setTitle(parser.getAttributeValue(null, "title"));
                    // The item is added before its options are read, so a parse error midway
                    // leaves it with only the options seen so far.
                    items.add(item);
                } else if ("option".equals(parser.getName()) && item != null) {
                    // Options are keyed by value, so a repeated value replaces the earlier text.
                    item.getOptions().put(parser.getAttributeValue(null, "value"), parser.getAttributeValue(null, "text"));
                }
            }
        } catch (Exception e) {
            Log.i(TAG, "loadSettingItems: " + settingsKey + "---" + e.getMessage());
        }
        return items;
    }
}
