/*
 * Maps animation progress onto a SuccessToastView's smile sweep and eye flag, then requests a
 * redraw.
 */
package com.velviza.ghashogh.control.toast;

import android.animation.ValueAnimator;

/**
 * First half: the smile grows to 120°. Second half: the eyes show.
 */
final class SuccessToastAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private SuccessToastView view;

    SuccessToastAnimatorListener(SuccessToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // For example, value 0.3 gives min(0.6, 1) * 120 = 72 degrees; from 0.5 on, the sweep
        // stays at 120.
        this.view.smileSweep = Math.min(value * 2, 1) * 120;
        this.view.showEyes = value > 0.5f;
        this.view.postInvalidate();
    }
}
