/*
 * Adapts the library's pager indicator factory so tabs can be icons. When an icon array is given
 * every tab is an icon tab, and without one every tab is a text tab.
 */
package com.velviza.ghashogh.control.widget;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;

/**
 * Joins a TabIndicatorView to a ViewPager: one tab per page titled by the adapter's page title (or
 * showing icons[i] when icons are given), a tap turns the pager, and the strip follows the pager.
 * It registers itself as the pager's page change listener.
 */
public class TabPageChangeListener extends com.rey.material.widget.TabIndicatorView.ViewPagerIndicatorFactory {
    private Drawable[] icons;

    public TabPageChangeListener(ViewPager viewPager, int currentTab, Drawable[] icons) {
        super(viewPager);
        this.icons = icons;
        // Selecting the start tab on the pager moves the strip there as well, because the strip
        // follows the pager.
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public boolean isIconTabIndicator(int position) {
        return icons != null;
    }

    @Override
    public Drawable getIcon(int position) {
        // When icons are given, they must hold an entry for every pager position, or this lookup
        // throws ArrayIndexOutOfBoundsException.
        return icons != null ? icons[position] : null;
    }
}
