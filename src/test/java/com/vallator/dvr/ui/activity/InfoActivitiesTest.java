/*
 * Checks that two information screens open under Robolectric. The authentication screen shows its
 * title string somewhere in its view tree, and the version information screen stays open with an
 * empty content frame.
 */
package com.vallator.dvr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallator.dvr.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoActivitiesTest {

    @Test
    public void authenticationShowsItsLayout() {
        Activity activity = Robolectric.setupActivity(AuthenticationActivity.class);
        List<String> texts = new ArrayList<>();
        // Walks the tree from the content root, so the title is found wherever the layout places
        // it.
        collect(activity.findViewById(android.R.id.content), texts);
        assertTrue(texts.contains(activity.getString(R.string.misc_authentication_title)));
    }

    @Test
    public void versionInformationOpensWithBaseActivityScreen() {
        Activity activity = Robolectric.setupActivity(VersionInformationActivity.class);
        assertFalse(activity.isFinishing());
        // No children under the content frame means no layout was set into it.
        assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
    }

    /**
     * Depth first: a TextView adds its text, other view groups recurse into each child in order,
     * and any other view adds nothing.
     */
    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
