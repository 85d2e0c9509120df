/*
 * Moves the calendar pager one page forward on each tap, using the activity's shared currentPage
 * counter as the page index so the activity and the pager stay in step.
 */
package com.velviza.ghashogh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class CalendarNextMonthClickListener implements View.OnClickListener {

    private CalendarActivity activity;
    private ViewPager pager;

    CalendarNextMonthClickListener(CalendarActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        // Increments currentPage before moving the pager. There is no upper bound here; the button
        // is hidden on the last page.
        activity.currentPage++;
        // The pager gets the value after the increment, so a tap on page 3 shows page 4.
        pager.setCurrentItem(activity.currentPage);
    }
}
