/*
 * The two reset-icon arguments are not kept. Only the activity's selectedDay changes, and the
 * redraw is left to the activity.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.rey.material.widget.ImageView;

/**
 * Left arrow: steps back one day, down to day 1. setupDayViews(true) then redraws the
 * day, date and today labels, the lock, the arrows and both reset icons, and rebinds the cards.
 */
final class PreviousDayClickListener implements View.OnClickListener {

    private MainUserActivity activity;

    PreviousDayClickListener(MainUserActivity activity, ImageView resetDateIconRight, ImageView resetDateIconLeft) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Day 1 is the lower bound: at 1 the tap does nothing, and from 2 it goes to 1.
        if (activity.selectedDay > 1) {
            activity.selectedDay--;
            activity.setupDayViews(true);
        }
    }
}
