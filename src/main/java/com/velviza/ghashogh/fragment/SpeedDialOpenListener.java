/*
 * Open callback for the speed dial of the floating button; the fragment argument is not kept, and
 * opening the dial triggers no action.
 */
package com.velviza.ghashogh.fragment;

import uk.co.markormesher.android_fab.FloatingActionButton;

/**
 * Callback registered on the floating button; it keeps no state.
 */
final class SpeedDialOpenListener implements FloatingActionButton.OnSpeedDialOpenListener {
    SpeedDialOpenListener(AddFoodScreenFragment fragment) {
    }

    @Override
    public void onOpen(FloatingActionButton v) {
    }
}
