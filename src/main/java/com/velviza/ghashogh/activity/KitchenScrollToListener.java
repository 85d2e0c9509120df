/*
 * Scrolls the kitchen list vertically by the given screen offset minus the list's own top on
 * screen. It then adds KitchenScrollFreezeListener to freeze the list once that scroll stops.
 */
package com.velviza.ghashogh.activity;

import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velviza.ghashogh.adapter.OnScrollListener;

final class KitchenScrollToListener implements OnScrollListener {

    final RecyclerView recyclerView;

    KitchenScrollToListener(DietKitchenActivity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrolled(int offset) {
        int[] recyclerViewOnScreen = new int[2];
        recyclerView.getLocationOnScreen(recyclerViewOnScreen);
        // Example: with the list top at 200 px and an offset of 650 px, the list scrolls 450 px,
        // easing in and out.
        recyclerView.smoothScrollBy(0, offset - recyclerViewOnScreen[1], new AccelerateDecelerateInterpolator());
        recyclerView.addOnScrollListener(new KitchenScrollFreezeListener(this));
    }
}
