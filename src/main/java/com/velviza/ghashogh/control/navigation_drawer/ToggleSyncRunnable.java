/*
 * When run, calls syncState on the fragment's drawer toggle. setUp posts it after assigning
 * drawerToggle, so the toggle exists by the time it runs.
 */
package com.velviza.ghashogh.control.navigation_drawer;

final class ToggleSyncRunnable implements Runnable
{
	private NavigationDrawerFragment fragment;

	ToggleSyncRunnable(NavigationDrawerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override public final void run()
	{
		fragment.drawerToggle.syncState();
	}
}
