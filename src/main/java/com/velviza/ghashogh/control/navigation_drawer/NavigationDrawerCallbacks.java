/*
 * Reports a picked navigation row by its position; the fragment and its host activity both
 * implement it.
 */
package com.velviza.ghashogh.control.navigation_drawer;

public interface NavigationDrawerCallbacks
{
	void onItemSelected(int position);
}
