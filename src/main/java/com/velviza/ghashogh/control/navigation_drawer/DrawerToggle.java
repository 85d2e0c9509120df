/*
 * Passes drawer events to the fragment and the toolbar. Opening or closing the drawer rebuilds the
 * activity's options menu. The first open also sets and saves the navigation_drawer_learned flag.
 * Sliding passes its progress to the toolbar.
 */
package com.velviza.ghashogh.control.navigation_drawer;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.LogoToolbar;
import com.velviza.ghashogh.helper.DietApplication;

final class DrawerToggle extends ActionBarDrawerToggle
{
	private NavigationDrawerFragment fragment;
	private LogoToolbar toolbar;

	DrawerToggle(NavigationDrawerFragment fragment, Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes, int closeDrawerContentDescRes, final LogoToolbar toolbar)
	{
		super(activity, drawerLayout, R.string.drawer_open, R.string.drawer_close);
		this.fragment = fragment;
		this.toolbar = toolbar;
	}

	@Override public final void onDrawerClosed(View drawerView)
	{
		super.onDrawerClosed(drawerView);
		// A drawer event can arrive after the fragment is detached, when getActivity would return
		// null; the isAdded check covers that case in both open and close.
		if (!fragment.isAdded()) return;
		fragment.getActivity().invalidateOptionsMenu();
	}

	@Override public final void onDrawerOpened(View drawerView)
	{
		super.onDrawerOpened(drawerView);
		if (!fragment.isAdded()) return;

		// Sets the flag in memory and saves it once. onCreate reads it back, and setUp then stops
		// opening the drawer automatically.
		if (!fragment.learned)
		{
			fragment.learned = true;
			DietApplication.prefs.edit().putBoolean("navigation_drawer_learned", true).apply();
		}
		fragment.getActivity().invalidateOptionsMenu();
	}

	@Override public final void onDrawerSlide(View drawerView, float slideOffset)
	{
		super.onDrawerSlide(drawerView, slideOffset);
		// DrawerLayout reports slideOffset from 0 (closed) to 1 (fully open).
		toolbar.setSlideProgress(slideOffset);
	}
}
