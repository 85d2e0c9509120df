/*
 * Builds an explicit intent for StoreActivity and starts it from the main screen.
 */
package com.velviza.ghashogh.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the store, with today's day number as drawer item 6 does.
 */
final class StoreClickListener implements View.OnClickListener {

    private MainUserActivity activity;

    StoreClickListener(MainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, StoreActivity.class);
        // lastDay is sent, not the browsed selectedDay.
        intent.putExtra("day", activity.lastDay);
        activity.startActivity(intent);
    }
}
