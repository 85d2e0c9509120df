/*
 * Click handler that closes the calendar screen by finishing the CalendarActivity it was built
 * with.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class CalendarCloseClickListener implements View.OnClickListener {
    private CalendarActivity activity;

    CalendarCloseClickListener(CalendarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
