/*
 * The reset-icon arguments are not kept. The tap only resets selectedDay and asks the activity to
 * redraw.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.rey.material.widget.ImageView;

/**
 * Both reset icons: go back to today (lastDay). setupDayViews(true) hides the reset icons again and
 * redraws the labels and the cards.
 */
final class TodayClickListener implements View.OnClickListener {

    private MainUserActivity activity;

    TodayClickListener(MainUserActivity activity, ImageView resetDateIconRight, ImageView resetDateIconLeft) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The redraw runs even when selectedDay already equals lastDay.
        activity.selectedDay = activity.lastDay;
        activity.setupDayViews(true);
    }
}
