/*
 * One-shot scroll listener, added by KitchenScrollToListener, that waits for the smooth scroll it
 * started to settle.
 */
package com.velviza.ghashogh.activity;

import android.support.v7.widget.RecyclerView;

final class KitchenScrollFreezeListener extends RecyclerView.OnScrollListener {

    private KitchenScrollToListener owner;

    KitchenScrollFreezeListener(KitchenScrollToListener owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // once the scroll has settled, freeze the list and stop listening
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Freezing the layout once scrolling is idle stops further scrolling of the list.
            // Removing the listener keeps later idle events from running this again.
            owner.recyclerView.setLayoutFrozen(true);
            owner.recyclerView.removeOnScrollListener(this);
        }
    }
}
