package com.velviza.ghashogh.activity;

import uk.co.markormesher.android_fab.j;

/**
 * Declares no members of its own and does not store the activity argument.
 */
final class KitchenFabListener implements j {

    KitchenFabListener(DietKitchenActivity activity) {
    }
}
