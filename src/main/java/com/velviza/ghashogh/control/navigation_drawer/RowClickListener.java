package com.velviza.ghashogh.control.navigation_drawer;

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
		// Keeps only one row selected at a time.
		if (adapter.selectedView != null) adapter.selectedView.setSelected(false);
		// getAdapterPosition returns NO_POSITION (-1) while the adapter is updating; that value is
		// passed on unchanged.
		adapter.selectedPosition = holder.getAdapterPosition();
		v.setSelected(true);
		adapter.selectedView = v;
		if (adapter.callbacks != null) adapter.callbacks.onItemSelected(holder.getAdapterPosition());
	}
}
