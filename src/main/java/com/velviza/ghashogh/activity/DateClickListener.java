/*
 * Builds an explicit intent for CalendarActivity and starts it from the main screen.
 */
package com.velviza.ghashogh.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the calendar and report screen. CalendarActivity reads "day" as today's day number.
 */
final class DateClickListener implements View.OnClickListener {

    private MainUserActivity activity;

    DateClickListener(MainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CalendarActivity.class);
        // lastDay is sent, not selectedDay, so the calendar gets today even while another day is
        // shown.
        intent.putExtra("day", activity.lastDay);
        activity.startActivity(intent);
    }
}
