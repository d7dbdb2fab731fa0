/*
 * Checks the generated data-binding class for the trimmer layout. Inflating into a parent attaches
 * the root, exposes the trimmer view as a field and tags the root with the binding. bind on a view
 * inflated separately finds the same view. The pending-bindings flag stays set until the main
 * looper runs the first binding pass.
 */
package com.vallator.dvr.trimmer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.vallator.dvr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrimmerBindingTest {

    @Test
    public void inflatesTheTrimmerLayoutAndBindsItsView() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        TrimmerBinding binding = TrimmerBinding.inflate(inflater, parent, true);
        View root = parent.getChildAt(0);
        assertSame(root.findViewById(R.id.trimmer_view), binding.trimmerView);
        assertSame(binding, root.getTag());
        // Right after inflate the first binding pass has not run yet; idling the main looper runs
        // it, which clears the flag.
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());

        // Inflating with a null parent gives a detached view that inflate did not bind, which
        // checks that bind works on an existing root.
        View other = inflater.inflate(R.layout.activity_trimmer_layout, null);
        assertSame(other.findViewById(R.id.trimmer_view), TrimmerBinding.bind(other).trimmerView);
    }
}
