/*
 * Reacts to the ReportHost placeholder call by putting the calendar pager back on the activity's
 * currentPage. It also hides the previous or next arrow when that page is the first or the last.
 */
package com.velviza.ghashogh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.velviza.ghashogh.fragment.ReportHost;
import com.rey.material.widget.ImageView;

/**
 * Its ReportHost callback moves the pager back to the page at currentPage.
 */
final class CalendarPageResetListener implements ReportHost {
    private CalendarActivity activity;
    private ViewPager pager;
    private ImageView previousButton;
    private ImageView nextButton;

    CalendarPageResetListener(CalendarActivity activity, ViewPager pager, ImageView previousButton, ImageView nextButton) {
        this.activity = activity;
        this.pager = pager;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    @Override
    public void showPlaceholder() {
        pager.setCurrentItem(activity.currentPage);
        // This only hides arrows, so on a middle page both keep whatever visibility they already
        // had.
        if (pager.getCurrentItem() == 0) previousButton.setVisibility(View.GONE);
        if ((pager.getCurrentItem() + 1) == activity.pageCount)
            nextButton.setVisibility(View.GONE);
    }
}
