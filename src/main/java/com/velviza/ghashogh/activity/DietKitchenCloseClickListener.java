/*
 * Keeps the kitchen activity it is given and calls finish on it from onClick; the tapped view is
 * not read.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

/**
 * Closes the kitchen screen on tap and does nothing else.
 */
final class DietKitchenCloseClickListener implements View.OnClickListener {

    private DietKitchenActivity activity;

    DietKitchenCloseClickListener(DietKitchenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
