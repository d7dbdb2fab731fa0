/*
 * Tests that QRCodeDialog shows the content string passed to its constructor, and that its buttons
 * call the listener: yes calls onConfirm and cancel calls onCancel, recorded in tap order. The
 * dialog is still showing after both taps, so neither button dismisses it.
 */
package com.vallator.dvr.ui.widget.Dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.vallator.dvr.R;
import com.vallator.dvr.ui.activity.AuthenticationActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeDialogTest {

    @Test
    public void showsItsContentAndButtonsCallTheListener() {
        final List<String> calls = new ArrayList<>();
        QRCodeDialog dialog = new QRCodeDialog(Robolectric.setupActivity(AuthenticationActivity.class),
                "Scan the code on the camera", new QRCodeDialog.QRCodeListener() {
                    @Override
                    public void onConfirm() {
                        calls.add("confirm");
                    }

                    @Override
                    public void onCancel() {
                        calls.add("cancel");
                    }
                });
        // show() is called explicitly here; the constructor alone is not relied on to display the
        // dialog.
        dialog.show();
        assertEquals("Scan the code on the camera",
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_yes).performClick();
        dialog.findViewById(R.id.tv_cancel).performClick();
        // The list's toString gives the calls in order, so this checks both which callbacks ran
        // and that each ran once.
        assertEquals("[confirm, cancel]", calls.toString());
        assertTrue(dialog.isShowing());
    }
}
