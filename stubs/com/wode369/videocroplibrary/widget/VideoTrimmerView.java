package com.wode369.videocroplibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for videocroplibrary's VideoTrimmerView: a plain view for the trimmer layout. */
public class VideoTrimmerView extends FrameLayout {
    public VideoTrimmerView(Context context) {
        super(context);
    }

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
