/*
 * Empty open handler that fills the speed-dial button's listener slot where no reaction is needed.
 */
package com.velviza.ghashogh.activity;

import uk.co.markormesher.android_fab.FloatingActionButton;

/**
 * Told when the kitchen's speed-dial menu opens. The screen has no field or state that the open
 * menu affects, so it keeps no reference to the activity and does nothing.
 */
final class KitchenFabOpenListener implements FloatingActionButton.OnSpeedDialOpenListener {

    KitchenFabOpenListener(DietKitchenActivity activity) {
    }

    /**
     * The body is empty on purpose; the opened button is not read.
     */
    @Override
    public void onOpen(FloatingActionButton v) {
    }
}
