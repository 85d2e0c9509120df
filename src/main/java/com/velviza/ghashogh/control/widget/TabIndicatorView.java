/*
 * Extends the library tab indicator with two setters for use from code: one switches the layout
 * mode by applying a style, the other connects a factory backed by a ViewPager.
 */
package com.velviza.ghashogh.control.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.velviza.ghashogh.R;

/**
 * rey's tab strip with a mode that can be set from code: MODE_SCROLL (0, the default) or MODE_FIXED
 * (1, tabs of equal width).
 */
public class TabIndicatorView extends com.rey.material.widget.TabIndicatorView {
    public TabIndicatorView(Context context) {
        super(context);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The mode is only read from a style, so a style holding just tpi_mode is applied.
     */
    public final void setMode(int mode) {
        // Any value other than MODE_FIXED falls back to the scroll style.
        applyStyle(mode == MODE_FIXED ? R.style.TabIndicatorModeFixed : R.style.TabIndicatorModeScroll);
    }

    /**
     * The factory supplies the tabs; passing a TabPageChangeListener binds the strip to that
     * listener's pager.
     */
    public final void setTabPageChangeListener(TabPageChangeListener listener) {
        setTabIndicatorFactory(listener);
    }
}
