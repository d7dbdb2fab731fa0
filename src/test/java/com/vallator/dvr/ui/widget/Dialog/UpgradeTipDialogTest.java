/*
 * Tests the upgrade prompt that DialogHelper.showUpgradeDialog builds and shows. open() fetches
 * the newest dialog from Robolectric's ShadowDialog and checks its type, that it is showing and
 * its text. The update button closes it and calls the listener once; cancel closes it without
 * calling the listener.
 */
package com.vallator.dvr.ui.widget.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.activity.AuthenticationActivity;
import com.vallator.dvr.utils.DialogHelper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTipDialogTest {
    /**
     * JUnit creates a new test instance for each test method, so this counter starts at zero in
     * every test.
     */
    private final AtomicInteger agreed = new AtomicInteger();

    private Dialog open(Activity activity) {
        // The dialog is then taken from ShadowDialog.getLatestDialog, not from the helper call.
        DialogHelper.showUpgradeDialog(activity, agreed::incrementAndGet);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeTipDialog && dialog.isShowing());
        assertEquals(activity.getString(R.string.set_fw_push_ask),
                ((TextView) dialog.findViewById(R.id.supperTextView)).getText().toString());
        return dialog;
    }

    @Test
    public void updateClosesAndCallsTheListener() {
        Dialog dialog = open(Robolectric.setupActivity(AuthenticationActivity.class));
        dialog.findViewById(R.id.tv_agree).performClick();
        assertFalse(dialog.isShowing());
        // Exactly one call is expected, so agreeing must not fire the listener twice.
        assertEquals(1, agreed.get());
    }

    @Test
    public void cancelOnlyCloses() {
        Dialog dialog = open(Robolectric.setupActivity(AuthenticationActivity.class));
        dialog.findViewById(R.id.tv_disagree).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, agreed.get());
    }
}
