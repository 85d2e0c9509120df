/*
 * Close callback for the speed dial of the floating button; the fragment argument is not kept, and
 * closing the dial triggers no action.
 */
package com.velviza.ghashogh.fragment;

import uk.co.markormesher.android_fab.FloatingActionButton;

/**
 * Callback registered on the floating button; it keeps no state.
 */
final class SpeedDialCloseListener implements FloatingActionButton.OnSpeedDialCloseListener {
    SpeedDialCloseListener(AddFoodScreenFragment fragment) {
    }

    @Override
    public void onClose(FloatingActionButton v) {
    }
}
