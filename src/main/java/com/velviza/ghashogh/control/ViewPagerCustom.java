/*
 * A ViewPager whose swipe paging can be switched off. While swipeEnabled is false, both
 * interception and touch handling return false without calling into ViewPager, so touches pass
 * through and the pager does not change pages by swipe.
 */
package com.velviza.ghashogh.control;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCustom extends ViewPager {

	private boolean swipeEnabled = true;


	public ViewPagerCustom(Context context) {
		super(context);
	}

	public ViewPagerCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setSwipeEnabled(boolean isEnabled) {
		swipeEnabled = isEnabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Because && short-circuits, super is not called at all when swiping is disabled.
		return swipeEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return swipeEnabled && super.onTouchEvent(event);
	}
}
