/*
 * The two reset-icon arguments are not kept. Only the activity's selectedDay changes, and the
 * redraw is left to the activity.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.rey.material.widget.ImageView;

/**
 * Right arrow: steps forward one day, up to the last stored day (latestDay). setupDayViews(true)
 * then redraws the day, date and today labels, the lock, the arrows and both reset icons, and
 * rebinds the cards.
 */
final class NextDayClickListener implements View.OnClickListener {

    private MainUserActivity activity;

    NextDayClickListener(MainUserActivity activity, ImageView resetDateIconLeft, ImageView resetDateIconRight) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // At the upper bound the tap does nothing: with selectedDay 10 and latestDay 10, the day
        // stays 10.
        if (activity.selectedDay < activity.latestDay) {
            activity.selectedDay++;
            activity.setupDayViews(true);
        }
    }
}
