/*
 * Copies each fill value from the animator started by setLevel into the Water view and schedules a
 * redraw for the next display frame.
 */
package com.velviza.ghashogh.control.water;

import android.animation.ValueAnimator;

/**
 * Raises or lowers the water towards the level just set.
 */
final class WaterLevelListener implements ValueAnimator.AnimatorUpdateListener {
    private Water water;

    WaterLevelListener(Water water) {
        this.water = water;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        water.fill = (float) animation.getAnimatedValue();
        water.postInvalidateOnAnimation();
    }
}
