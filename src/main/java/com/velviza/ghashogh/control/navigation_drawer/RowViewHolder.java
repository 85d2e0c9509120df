/*
 * Looks up a navigation row's title and icon views once, when the row is inflated, so binding
 * needs no findViewById. Each title starts in the gray4 color from the app's resources.
 */
package com.velviza.ghashogh.control.navigation_drawer;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

public final class RowViewHolder extends RecyclerView.ViewHolder
{
	public TextView title;
	public ImageView icon;

	public RowViewHolder(View itemView)
	{
		super(itemView);
		title = (TextView) itemView.findViewById(R.id.item_name);
		icon = (ImageView) itemView.findViewById(R.id.imgItemIcon);
		title.setTextColor(ContextCompat.getColor(DietApplication.appContext, R.color.gray4));
	}
}
