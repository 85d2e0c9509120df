/*
 * Update listener for a ConfusingToastView's spin animation. It stores each angle in the view's
 * rotation field and asks for a redraw.
 */
package com.velviza.ghashogh.control.toast;

import android.animation.ValueAnimator;

/**
 * Turns both spirals a full circle per animation cycle.
 */
final class ConfusingToastAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private ConfusingToastView view;

    ConfusingToastAnimatorListener(ConfusingToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // An animated value of 0.25 gives 90 degrees. postInvalidate, unlike invalidate, may be
        // called off the UI thread.
        this.view.rotation = (float) animation.getAnimatedValue() * 360;
        this.view.postInvalidate();
    }
}
