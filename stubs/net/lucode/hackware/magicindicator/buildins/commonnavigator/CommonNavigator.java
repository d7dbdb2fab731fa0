// Stand-in for MagicIndicator's CommonNavigator: a row of its adapter's title views; the selected page's title enters, the others leave.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends LinearLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private int selected = -1;

    public CommonNavigator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView((View) adapter.getTitleView(getContext(), i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (selected >= 0) {
            onPageSelected(selected);
        }
    }

    public IPagerTitleView getPagerTitleView(int index) {
        return (IPagerTitleView) getChildAt(index);
    }

    /**
     * Empty here, so titles change only when a page is selected; the library's CommonNavigator
     * also shifts titles part way as the pager scrolls.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == position) {
                getPagerTitleView(i).a(i, getChildCount(), 1f, true);
            } else {
                getPagerTitleView(i).b(i, getChildCount(), 1f, true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
