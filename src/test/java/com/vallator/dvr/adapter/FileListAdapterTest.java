/*
 * Checks that the file list adapter shows a mixed list of date headers and file entries in a
 * RecyclerView. It also checks the selection mark on a selected entry and that taps and long taps
 * are reported with the row position and the item. Last, it checks how the rows are rebuilt on
 * refresh and after a view-mode change. The main looper is idled after the adapter is attached,
 * because RecyclerView only creates child rows when it lays out.
 */
package com.vallator.dvr.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dvr.oneed.com.ait_wifi_lib.bean.BrowserItem;
import dvr.oneed.com.ait_wifi_lib.bean.DateItem;
import dvr.oneed.com.ait_wifi_lib.bean.FileBrowser;

@RunWith(RobolectricTestRunner.class)
public class FileListAdapterTest {

    @Test
    public void listsDatesAndFilesAndReportsTaps() {
        Context context = RuntimeEnvironment.getApplication();
        FileBrowser file = new FileBrowser();
        // The path names no file, yet the image assertion below still expects some drawable on the
        // row.
        file.filePath = "/nowhere.jpg";
        // With both showSelector and selector true, the row shows the selected-state icon, which
        // is checked below by its resource id.
        file.showSelector = true;
        file.selector = true;
        final List<String> taps = new ArrayList<>();
        FileListAdapter adapter = new FileListAdapter(new ArrayList<BrowserItem>(Arrays.asList(new DateItem("2026-12-16"), file)),
                context, (view, position, browser) -> taps.add("click " + position + " " + (browser == file)));
        adapter.setOnItemLongClickListener((view, position, browser) -> taps.add("long " + position));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2026-12-16", ((TextView) list.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        View cell = list.getChildAt(1);
        assertNotNull(((ImageView) cell.findViewById(R.id.iv_media_image)).getDrawable());
        assertEquals(R.mipmap.videolist_icon_fileselected,
                shadowOf(((ImageView) cell.findViewById(R.id.iv_selector)).getDrawable()).getCreatedFromResId());
        // In the default view mode the size text is hidden; it is checked as visible after the
        // switch to the image-and-text mode further down.
        assertEquals(View.GONE, cell.findViewById(R.id.tv_video_size).getVisibility());
        cell.performClick();
        cell.performLongClick();
        assertEquals("[click 1 true, long 1]", taps.toString());

        // After an empty refresh the two rows laid out earlier are still counted, while the
        // refresh after the mode change leaves one row.
        adapter.refreshData(Collections.<FileBrowser>emptyList());
        assertEquals(2, list.getChildCount());
        // The mode is set before the refresh so that the rebuilt row uses the image-and-text
        // layout, where the size text is visible.
        adapter.setViewMode(DvrMediaAdapter.VIEW_TYPE_IMAGE_TEXT);
        adapter.refreshData(Collections.singletonList(file));
        assertEquals(1, list.getChildCount());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_video_size).getVisibility());
    }
}
