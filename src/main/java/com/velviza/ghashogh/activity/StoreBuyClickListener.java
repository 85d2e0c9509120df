/*
 * Click handler that asks the activity's loaderHelper to show the goal dialog, passing the store's
 * kitchenStateListener and day.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class StoreBuyClickListener implements View.OnClickListener {
    private StoreActivity activity;

    StoreBuyClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loaderHelper.showGoalDialog(activity, activity.kitchenStateListener, activity.day);
    }
}
