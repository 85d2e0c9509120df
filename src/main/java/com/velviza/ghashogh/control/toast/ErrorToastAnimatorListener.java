/*
 * Maps one animation value from 0 to 1 onto the three drawing fields of an ErrorToastView, then
 * requests a redraw.
 */
package com.velviza.ghashogh.control.toast;

import android.animation.ValueAnimator;

/**
 * First half: the frown grows to 120°. Then the eyes show, and in the last quarter the arcs around
 * them.
 */
final class ErrorToastAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private ErrorToastView view;

    ErrorToastAnimatorListener(ErrorToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The sweep reaches its full 120 at value 0.5 and stays there; for example, value 0.25
        // gives 0.5 * 120 = 60.
        this.view.arcSweep = Math.min(value * 2, 1) * 120;
        this.view.showDots = value > 0.5f;
        this.view.showArcs = value > 0.75f;
        this.view.postInvalidate();
    }
}
