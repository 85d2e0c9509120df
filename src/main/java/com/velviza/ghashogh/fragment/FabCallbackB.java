package com.velviza.ghashogh.fragment;

import uk.co.markormesher.android_fab.FloatingActionButton;

/**
 * Told when the floating button's menu closes. The menu changed nothing on the screen, so there is
 * nothing to restore.
 */
final class FabCallbackB implements FloatingActionButton.OnSpeedDialCloseListener {
    FabCallbackB(AddFoodFragment4 fragment) {
    }

    @Override
    public void onClose(FloatingActionButton v) {
    }
}
