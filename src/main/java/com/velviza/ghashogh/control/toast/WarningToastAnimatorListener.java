/*
 * Maps animation progress onto a WarningToastView's bar length, dot flag and rotation, then
 * requests a redraw.
 */
package com.velviza.ghashogh.control.toast;

import android.animation.ValueAnimator;

/**
 * First 40%: the bar grows. Then the dot shows and the mark rocks ±15° twice, ending upright.
 */
final class WarningToastAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private WarningToastView view;

    WarningToastAnimatorListener(WarningToastView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        this.view.barLength = Math.min(value / 0.4f, 1);
        this.view.showDot = value > 0.4f;
        // Over the last 60% the sine runs two full periods, so the rotation ends at sin(4π) = 0;
        // for example, value 0.475 gives 15 * sin(π/2) = 15 and value 0.55 gives 15 * sin(π) ≈ 0.
        this.view.rotation = value > 0.4f ? (float) (15 * Math.sin((value - 0.4f) / 0.6f * 4 * Math.PI)) : 0;
        this.view.postInvalidate();
    }
}
