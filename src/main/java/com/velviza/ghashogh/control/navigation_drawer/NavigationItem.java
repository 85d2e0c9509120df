/*
 * Holds the title and icon of one navigation row, which NavigationAdapter reads when binding.
 */
package com.velviza.ghashogh.control.navigation_drawer;

import android.graphics.drawable.Drawable;

public final class NavigationItem
{
	private String title;
	private Drawable icon;

	public NavigationItem(String title, boolean isPaid, Drawable icon)
	{
		this.title = title;
		this.icon = icon;
	}

	public final String getTitle()
	{
		return title;
	}

	public final Drawable getIcon()
	{
		return icon;
	}
}
