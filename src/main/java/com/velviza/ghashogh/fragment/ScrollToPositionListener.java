/*
 * Scrolls the list so a target screen y value lines up with the list's top edge. It then registers
 * a listener that restores the list once the scroll ends.
 */
package com.velviza.ghashogh.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velviza.ghashogh.adapter.OnScrollListener;

final class ScrollToPositionListener implements OnScrollListener
{
	final RecyclerView recyclerView;

	ScrollToPositionListener(final FoodCategoryFragment parent, RecyclerView recyclerView)
	{
		this.recyclerView = recyclerView;
	}

	@Override
	public void onScrolled(int position)
	{
		int source[] = new int[2];
		recyclerView.getLocationOnScreen(source);//y=source[1]

		// The delta is the target minus the list's top on screen. For example, position 500 with
		// the top at 200 scrolls by 300 px.
		recyclerView.smoothScrollBy(0, position - source[1], new AccelerateDecelerateInterpolator());

		recyclerView.addOnScrollListener(new ScrollStateResetListener(this));
	}
}
