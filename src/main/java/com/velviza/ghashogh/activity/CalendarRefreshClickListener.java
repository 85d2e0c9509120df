package com.velviza.ghashogh.activity;

import android.view.View;

/**
 * Opens the calendar's info dialog through the activity on each tap.
 */
final class CalendarRefreshClickListener implements View.OnClickListener {
    private CalendarActivity activity;

    CalendarRefreshClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CalendarActivity.showInfoDialog(activity);
    }
}
