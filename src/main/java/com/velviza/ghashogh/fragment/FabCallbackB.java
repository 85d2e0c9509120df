package com.velviza.ghashogh.fragment;

import uk.co.markormesher.android_fab.FloatingActionButton;

/**
 * Callback registered on the floating button; it keeps no state.
 */
final class FabCallbackB implements FloatingActionButton.OnSpeedDialCloseListener {
    FabCallbackB(AddFoodScreenFragment fragment) {
    }

    @Override
    public void onClose(FloatingActionButton v) {
    }
}
