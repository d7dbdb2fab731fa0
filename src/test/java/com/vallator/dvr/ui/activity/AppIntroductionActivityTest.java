/*
 * Checks that the intro screen has four pages, each showing its own text, and that the dot row
 * marks the current page. The current page's dot is disabled and the others are enabled.
 */
package com.vallator.dvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vallator.dvr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppIntroductionActivityTest {

    @Test
    public void showsFourPagesAndTheDotFollowsThePage() {
        AppIntroductionActivity activity = Robolectric.setupActivity(AppIntroductionActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        LinearLayout dots = activity.findViewById(R.id.ll);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.misc_intro_1), shownText(pager));
        // On page 0, dot 0 is disabled and dot 1 is enabled; after the move to page 3, dot 3 is
        // disabled and dot 0 is enabled again.
        assertFalse(dots.getChildAt(0).isEnabled());
        assertTrue(dots.getChildAt(1).isEnabled());

        // setCurrentItem jumps straight from page 0 to page 3, and the text and dots are checked
        // right after, without idling the looper.
        pager.setCurrentItem(3);
        assertEquals(activity.getString(R.string.misc_intro_4), shownText(pager));
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(3).isEnabled());
    }

    /**
     * Returns the text of the first child whose visibility is VISIBLE, or null if there is none;
     * each such child is cast to TextView, so any other view type throws ClassCastException.
     */
    private static String shownText(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }
}
