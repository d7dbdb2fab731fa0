package com.vallator.dvr.ui.widget.warkiz.widget;

/**
 * Listener of IndicatorSeekBar: a change while moving, and the start and end of a touch.
 */
public interface OnIndicatorSeekListener {
    void onSeeking(IndicatorSeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
