/*
 * Runs a four-page introduction in a ViewPager with a row of dot indicators. The page views are
 * inflated into a list and handed to PageAdapter, and each page selection moves the marked dot.
 * The current dot is the disabled one, and currentPosition tracks which dot that is.
 */
package com.vallator.dvr.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.vallator.dvr.BaseActivity;
import com.vallator.dvr.R;
import com.vallator.dvr.adapter.PageAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppIntroductionActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    private ViewPager viewPager;
    private PageAdapter pagerAdapter;
    private List<View> pageViews;
    private ImageView[] dots;
    /**
     * Index of the dot currently disabled; it stays in step with the pager only through
     * setCurrentDot.
     */
    private int currentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        pageViews = new ArrayList<>();
        pageViews.add(inflater.inflate(R.layout.app_introduction_one, null));
        pageViews.add(inflater.inflate(R.layout.app_instroduction_two, null));
        pageViews.add(inflater.inflate(R.layout.app_instroduction_three, null));
        pageViews.add(inflater.inflate(R.layout.app_introduction_four,null));

        pagerAdapter = new PageAdapter(pageViews, this);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // initDots must come after pageViews is filled, since the dot array is sized from it.
        initDots();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_app_introduction);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setCurrentDot(int position) {
        // Out-of-range or unchanged positions are ignored, which also keeps currentPosition a
        // valid index into dots.
        if (position < 0 || position > pageViews.size() - 1
                || currentPosition == position) {
            return;
        }
        // Moving from page 0 to page 2 disables dot 2, re-enables dot 0 and then records 2.
        dots[position].setEnabled(false);
        dots[currentPosition].setEnabled(true);

        currentPosition = position;
    }

    private void initDots() {
        LinearLayout linearLayout = findViewById(R.id.ll);

        dots = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            // The first pageViews.size() children of the ll layout are taken as the dots, so that
            // layout needs at least four ImageView children.
            dots[i] = (ImageView) linearLayout.getChildAt(i);
            dots[i].setEnabled(true);
        }

        currentPosition = 0;
        // 当前页的指示点设为不可用
        dots[currentPosition].setEnabled(false);
    }
}
