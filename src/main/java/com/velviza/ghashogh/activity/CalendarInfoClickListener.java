/*
 * Forwards a tap to the static CalendarActivity.showInfoDialog with the activity given at
 * construction, and ignores which view was tapped.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

/**
 * Opens the calendar's info dialog through the activity on each tap.
 */
final class CalendarInfoClickListener implements View.OnClickListener {
    private CalendarActivity activity;

    CalendarInfoClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CalendarActivity.showInfoDialog(activity);
    }
}
