/*
 * Waits for the smooth scroll started by ScrollToItemListener to settle, then freezes the list's
 * layout, which stops further scrolling, and removes itself so it acts once per scroll.
 */
package com.velviza.ghashogh.fragment;

import android.support.v7.widget.RecyclerView;

final class FreezeOnScrollListener extends RecyclerView.OnScrollListener {
    private ScrollToItemListener owner;

    FreezeOnScrollListener(ScrollToItemListener scrollToItemListener) {
        this.owner = scrollToItemListener;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recView, int newState) {
        super.onScrollStateChanged(recView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.recyclerView.setLayoutFrozen(true);
            owner.recyclerView.removeOnScrollListener(this);
        }
    }
}
