/*
 * Scales a pager title between mMinScale and 1 as the superclass's a and b calls report progress,
 * adding the scaling on top of the superclass behavior.
 */
package com.vallator.dvr.ui.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 带缩放的切换效果的IPagerTitleView
 */
public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    private float mMinScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {  // 进入
        super.a(index, totalCount, enterPercent, leftToRight);
        // With a minimum of 0.75, enterPercent 0 gives 0.75, 0.5 gives 0.875, and 1 gives 1.0.
        setScaleX(mMinScale + (1.0f - mMinScale) * enterPercent);
        setScaleY(mMinScale + (1.0f - mMinScale) * enterPercent);
    }

    @Override
    public void b(int index, int totalCount, float leavePercent, boolean leftToRight) {  // 离开
        super.b(index, totalCount, leavePercent, leftToRight);
        // This is the reverse ramp: leavePercent 0 keeps 1.0 and 1 shrinks the title to mMinScale.
        setScaleX(1.0f + (mMinScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (mMinScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return mMinScale;
    }

    public void setMinScale(float minScale) {
        // The new minimum applies from the next enter or leave call.
        mMinScale = minScale;
    }
}
