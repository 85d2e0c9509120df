/*
 * Moves the calendar pager one page back on each tap, using the activity's shared currentPage
 * counter as the page index so the activity and the pager stay in step.
 */
package com.velviza.ghashogh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class CalendarPreviousMonthClickListener implements View.OnClickListener {

    private CalendarActivity activity;
    private ViewPager pager;

    CalendarPreviousMonthClickListener(CalendarActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        // Decrements currentPage before moving the pager. There is no lower bound here; the button
        // is hidden on page 0.
        activity.currentPage--;
        // The pager gets the value after the decrement, so a tap on page 3 shows page 2.
        pager.setCurrentItem(activity.currentPage);
    }
}
