/*
 * Copies the wave animator's value into the Water view's phase and schedules a redraw for the next
 * display frame, where onDraw turns it into a sideways shift.
 */
package com.velviza.ghashogh.control.water;

import android.animation.ValueAnimator;

/**
 * Moves the wave one wavelength sideways per cycle.
 */
final class WavePhaseListener implements ValueAnimator.AnimatorUpdateListener {
    private Water water;

    WavePhaseListener(Water water) {
        this.water = water;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        water.phase = (float) animation.getAnimatedValue();
        water.postInvalidateOnAnimation();
    }
}
