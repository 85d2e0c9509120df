/*
 * Sizes the calendar pager once after its first layout, setting its height and minimum height to
 * its width divided by 1.3.
 */
package com.velviza.ghashogh.activity;

import android.support.v4.view.ViewPager;
import android.view.ViewTreeObserver;

final class CalendarPagerSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private ViewPager pager;

    CalendarPagerSizeListener(CalendarActivity activity, ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onGlobalLayout() {
        pager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Example: a 650 px wide pager becomes 500 px tall.
        pager.getLayoutParams().height = (int) (pager.getWidth() / 1.3f);
        pager.setMinimumHeight((int) (pager.getWidth() / 1.3f));
    }
}
