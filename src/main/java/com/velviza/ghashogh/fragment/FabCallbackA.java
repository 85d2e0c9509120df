package com.velviza.ghashogh.fragment;

import uk.co.markormesher.android_fab.j;

/**
 * Callback registered on the floating button; it keeps no state.
 */
final class FabCallbackA implements j {
    FabCallbackA(AddFoodFragment4 fragment) {
    }
}
