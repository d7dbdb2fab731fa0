/*
 * Adapts SeekBar's own change callbacks to OnIndicatorSeekListener. setOnSeekChangeListener wraps
 * the listener in an OnSeekBarChangeListener that forwards each event with this bar instead of the
 * plain SeekBar argument.
 */
package com.vallator.dvr.ui.widget.warkiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar that reports its changes to an OnIndicatorSeekListener. The range comes from
 * android:max in the layout.
 */
public class IndicatorSeekBar extends SeekBar {

    public IndicatorSeekBar(Context context) {
        super(context);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSeekChangeListener(final OnIndicatorSeekListener listener) {
        // null clears the platform listener, so no wrapper is left calling a null listener; each
        // call replaces the earlier wrapper.
        setOnSeekBarChangeListener(listener == null ? null : new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A new params object is made for every change, including changes made by code,
                // where fromUser is false.
                listener.onSeeking(new IndicatorSeekParams(IndicatorSeekBar.this, progress, fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
    }
}
