package com.velviza.ghashogh.activity;

import uk.co.markormesher.android_fab.i;

/**
 * Declares no members of its own and does not store the activity argument.
 */
final class KitchenFabMenuListener implements i {

    KitchenFabMenuListener(DietKitchenActivity activity) {
    }
}
