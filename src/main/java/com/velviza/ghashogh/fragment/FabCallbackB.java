package com.velviza.ghashogh.fragment;

import uk.co.markormesher.android_fab.i;

/**
 * Callback registered on the floating button; it keeps no state.
 */
final class FabCallbackB implements i {
    FabCallbackB(AddFoodFragment4 fragment) {
    }
}
