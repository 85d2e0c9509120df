/*
 * Empty close handler that fills the speed-dial button's listener slot where no reaction is
 * needed.
 */
package com.velviza.ghashogh.activity;

import uk.co.markormesher.android_fab.FloatingActionButton;

/**
 * Told when the kitchen's speed-dial menu closes. Opening changed nothing on the screen, so there
 * is nothing to restore and the activity argument is not kept.
 */
final class KitchenFabCloseListener implements FloatingActionButton.OnSpeedDialCloseListener {

    KitchenFabCloseListener(DietKitchenActivity activity) {
    }

    /**
     * The body is empty on purpose; the closed button is not read.
     */
    @Override
    public void onClose(FloatingActionButton v) {
    }
}
