/*
 * Binds NavigationItem rows into a RecyclerView and keeps one row highlighted through
 * selectedPosition and selectedView. RowClickListener also writes these two fields directly. Row
 * clicks go to the NavigationDrawerCallbacks set through setCallbacks.
 */
package com.velviza.ghashogh.control.navigation_drawer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;

import java.util.List;

public final class NavigationAdapter extends RecyclerView.Adapter
{
	private List items;
	int selectedPosition;
	View selectedView;
	NavigationDrawerCallbacks callbacks;

	public NavigationAdapter(List items)
	{
		this.items = items;
	}

	public final void setSelectedPosition(int position)
	{
		selectedPosition = position;
		// Rebinds only the newly selected row; onBindViewHolder then moves the highlight onto it.
		notifyItemChanged(position);
	}

	public final void setCallbacks(NavigationDrawerCallbacks callbacks)
	{
		this.callbacks = callbacks;
	}

	@Override public final int getItemCount()
	{
		// A null list counts as empty, so no rows are shown.
		return items != null ? items.size() : 0;
	}

	@Override public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		RowViewHolder holder = (RowViewHolder) viewHolder;
		holder.title.setText(((NavigationItem) items.get(position)).getTitle());
		holder.icon.setImageDrawable(((NavigationItem) items.get(position)).getIcon());
		if (selectedPosition == position)
		{
			// Keeps a single highlight by clearing the previously selected view before this
			// holder's view becomes the selected one.
			if (selectedView != null)selectedView.setSelected(false);
			selectedPosition = position;
			selectedView = holder.itemView;
			selectedView.setSelected(true);
		}
	}

	@Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nav_row, parent, false);
		RowViewHolder holder = new RowViewHolder(view);
		holder.itemView.setClickable(true);
		holder.itemView.setOnClickListener(new RowClickListener(this, holder));
		return holder;
	}
}
