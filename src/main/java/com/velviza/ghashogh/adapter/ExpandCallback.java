/*
 * Runs after a category panel finishes expanding and, if a scroll listener is set, passes it the
 * row's on-screen top Y from getLocationOnScreen.
 */
package com.velviza.ghashogh.adapter;

import com.velviza.ghashogh.control.accordion.OnExpandFinishedListener;

class ExpandCallback implements OnExpandFinishedListener {
    private ItemClickListener clickHandler;

    ExpandCallback(ItemClickListener clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onExpandFinished() {
        if (this.clickHandler.adapter.scrollListener != null) {
            int[] vLoc = new int[2];
            this.clickHandler.holder.itemView.getLocationOnScreen(vLoc);
            this.clickHandler.adapter.scrollListener.onScrolled(vLoc[1]);
        }
    }
}
