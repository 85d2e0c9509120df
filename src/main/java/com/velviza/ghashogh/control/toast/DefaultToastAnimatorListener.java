/*
 * Feeds each value of a ValueAnimator into the DefaultToastView's progress field and requests a
 * redraw, so the next draw uses that value.
 */
package com.velviza.ghashogh.control.toast;

import android.animation.ValueAnimator;

/**
 * Moves the ticks one place (40°) per animation cycle.
 */
final class DefaultToastAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private DefaultToastView view;

    DefaultToastAnimatorListener(DefaultToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.progress = (float) animation.getAnimatedValue();
        // postInvalidate queues the redraw from whichever thread delivers the update.
        this.view.postInvalidate();
    }
}
