/*
 * Tests that SpaceItemDecoration(12) spaces a vertical three-item ProvinceAdapter list. It expects
 * the list to lay out all three children as soon as the adapter is set, and reads each gap from
 * the child's top margin: 0 for the first item and 12 for each item after it.
 */
package com.vallator.dvr.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallator.dvr.adapter.ProvinceAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpaceItemDecorationTest {

    @Test
    public void spacesEveryItemButTheFirst() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new SpaceItemDecoration(12));
        list.setAdapter(new ProvinceAdapter(list, context, Arrays.asList("京", "津", "沪")));
        // The list has no parent and no explicit layout call, yet all three children are expected
        // right after setAdapter.
        assertEquals(3, list.getChildCount());
        assertEquals(0, top(list, 0));
        assertEquals(12, top(list, 1));
        assertEquals(12, top(list, 2));
    }

    /**
     * The gap is read from MarginLayoutParams.topMargin, so the decoration is expected to write
     * the spacing into the child's margin.
     */
    private static int top(RecyclerView list, int i) {
        return ((ViewGroup.MarginLayoutParams) list.getChildAt(i).getLayoutParams()).topMargin;
    }
}
