/*
 * Turns animation progress into the line's end x, a stage number and which eye pair is visible on
 * an InfoToastView, then requests a redraw.
 */
package com.velviza.ghashogh.control.toast;

import android.animation.ValueAnimator;

/**
 * First half: the mouth line grows from margin to viewWidth - margin. Second half: the eyes look
 * left (pair one), ahead (pair two), right (pair three) and ahead again, one pair at a time.
 */
final class InfoToastAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private InfoToastView view;

    InfoToastAnimatorListener(InfoToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // For example, margin 10, viewWidth 100 and value 0.25 give 10 + 80 * 0.5 = 50; from value
        // 0.5 on, the end stays at viewWidth - margin.
        this.view.lineEnd = this.view.margin + (this.view.viewWidth - this.view.margin * 2) * Math.min(value * 2, 1);
        // stage counts the quarters of the second half: 0 while the line grows, then 1 to 4.
        this.view.stage = value < 0.5f ? 0 : Math.min((int) ((value - 0.5f) * 8) + 1, 4);
        // Each of stages 1 to 4 shows one pair, and stage 0 shows none; for example, value 0.8
        // gives (int)(0.3 * 8) + 1 = 3, so pair three shows. The cap at 4 stops value 1 from
        // giving stage 5.
        this.view.showPairOne = this.view.stage == 1;
        this.view.showPairTwo = this.view.stage == 2 || this.view.stage == 4;
        this.view.showPairThree = this.view.stage == 3;
        this.view.postInvalidate();
    }
}
