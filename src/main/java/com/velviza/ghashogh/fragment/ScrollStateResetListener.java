/*
 * One-shot scroll listener: once the owner's list comes to rest, it makes the list clickable,
 * freezes its layout and unregisters itself.
 */
package com.velviza.ghashogh.fragment;

import android.support.v7.widget.RecyclerView;

final class ScrollStateResetListener extends RecyclerView.OnScrollListener
{
	private ScrollToPositionListener owner;

    ScrollStateResetListener(ScrollToPositionListener owner)
    {
        super();

        this.owner = owner;
    }

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState)
	{
		super.onScrollStateChanged(recyclerView, newState);

		// Dragging and settling states are ignored, so the reset waits until motion fully stops.
		if (newState == RecyclerView.SCROLL_STATE_IDLE)
		{
			owner.recyclerView.setClickable(true);
			owner.recyclerView.setLayoutFrozen(true);
			owner.recyclerView.removeOnScrollListener(this);
		}
	}
}
