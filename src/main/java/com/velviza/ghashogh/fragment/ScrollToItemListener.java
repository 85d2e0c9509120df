/*
 * Scrolls the list so that a given screen y position moves to the list's top edge, then attaches a
 * FreezeOnScrollListener that freezes the list once the smooth scroll ends.
 */
package com.velviza.ghashogh.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velviza.ghashogh.adapter.OnScrollListener;

final class ScrollToItemListener implements OnScrollListener {
    /**
     * Package-private so FreezeOnScrollListener can freeze this same list and detach from it.
     */
    final RecyclerView recyclerView;

    ScrollToItemListener(KitchenListFragment fragment, RecyclerView recView) {
        recyclerView = recView;
    }

    @Override
    public void onScrolled(int top) {
        int[] location = new int[2];
        recyclerView.getLocationOnScreen(location);
        // With top 900 and the list's top at 300 on screen, the list scrolls 600 px.
        recyclerView.smoothScrollBy(0, top - location[1], new AccelerateDecelerateInterpolator());
        // A new freeze listener is added on each call; each one removes itself when scrolling goes
        // idle.
        recyclerView.addOnScrollListener(new FreezeOnScrollListener(this));
    }
}
