/*
 * Tests the province picker dialog. The test registers itself on the default EventBus, and
 * onProvince collects each ProvinceSelectedEvent; tearDown unregisters it. The dialog is shown,
 * its list is laid out, and cells() gathers every TextView beneath mPopRecView, so tapping one can
 * be checked to post that province and close the dialog. The themed constructor must list the same
 * 31 entries.
 */
package com.vallator.dvr.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallator.dvr.R;
import com.vallator.dvr.event.ProvinceSelectedEvent;
import com.vallator.dvr.ui.activity.AuthenticationActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowProvinceDialogTest {
    private final List<String> picked = new ArrayList<>();

    @Subscribe
    public void onProvince(ProvinceSelectedEvent event) {
        picked.add(event.getProvince());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void tapPostsTheProvinceAndCloses() {
        EventBus.getDefault().register(this);
        ShowProvinceDialog dialog = new ShowProvinceDialog(Robolectric.setupActivity(AuthenticationActivity.class));
        dialog.show();
        // Idling the main looper lets the RecyclerView lay out its cells before they are
        // collected.
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> cells = cells(dialog.mPopRecView, new ArrayList<TextView>());
        // cells() counts every TextView under the list, so 31 expects exactly one text view per
        // province and none besides.
        assertEquals(31, cells.size());
        assertEquals("京", cells.get(0).getText().toString());
        cells.get(2).performClick();
        // With EventBus's default POSTING mode the event reaches onProvince during the click, so
        // picked is filled without idling; the third cell posts 沪.
        assertEquals("[沪]", picked.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void themedConstructorListsTheProvinces() {
        Activity activity = Robolectric.setupActivity(AuthenticationActivity.class);
        ShowProvinceDialog dialog = new ShowProvinceDialog(activity, R.style.share_dialog);
        dialog.show();
        assertEquals(31, cells(dialog.mPopRecView, new ArrayList<TextView>()).size());
    }

    /**
     * Walks the tree depth-first in child order, appending each TextView to out and returning that
     * same list.
     */
    private static List<TextView> cells(View view, List<TextView> out) {
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
