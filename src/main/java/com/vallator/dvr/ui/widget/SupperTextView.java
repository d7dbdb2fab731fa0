package com.vallator.dvr.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that can colour given parts of its text blue (the links of the agreement text). */
public class SupperTextView extends TextView {
    public SupperTextView(Context context) {
        super(context);
    }

    public SupperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Colours every occurrence of each part; the text keeps its other spans (the click spans). */
    public void setBuleColorFont(String... parts) {
        CharSequence text = getText();
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        String plain = text.toString();
        for (String part : parts) {
            for (int at = plain.indexOf(part); part.length() > 0 && at >= 0; at = plain.indexOf(part, at + part.length())) {
                spannable.setSpan(new ForegroundColorSpan(Color.BLUE), at, at + part.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (spannable != text) {
            setText(spannable);
        }
    }
}
