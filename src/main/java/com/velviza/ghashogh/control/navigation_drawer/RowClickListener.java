/*
 * Handles a tap on one row: moves the adapter's highlight from the previous view to the tapped
 * one, records the position, then passes it to the callbacks.
 */
package com.velviza.ghashogh.control.navigation_drawer;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class RowClickListener implements View.OnClickListener
{
	private NavigationAdapter adapter;
	private RowViewHolder holder;

	RowClickListener(NavigationAdapter adapter, RowViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override public final void onClick(View v)
	{
		// getAdapterPosition returns NO_POSITION (-1) while the adapter is updating; such a tap is
		// dropped.
		if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
		// Writes the adapter's fields directly, so the highlight changes without a rebind;
		// selectItem later calls setSelectedPosition, which rebinds the same row.
		if (adapter.selectedView != null) adapter.selectedView.setSelected(false);
		adapter.selectedPosition = holder.getAdapterPosition();
		v.setSelected(true);
		adapter.selectedView = v;
		if (adapter.callbacks != null) adapter.callbacks.onItemSelected(holder.getAdapterPosition());
	}
}
