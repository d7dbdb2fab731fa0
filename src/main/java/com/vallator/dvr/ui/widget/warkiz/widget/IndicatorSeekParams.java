package com.vallator.dvr.ui.widget.warkiz.widget;

/**
 * What OnIndicatorSeekListener.onSeeking reports: the bar, its new progress and whether the user
 * moved it.
 */
public class IndicatorSeekParams {
    public final IndicatorSeekBar seekBar;
    public final int progress;
    public final boolean fromUser;

    IndicatorSeekParams(IndicatorSeekBar seekBar, int progress, boolean fromUser) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
