/*
 * On each frame, copies the animated value into the scale of the dot that the DotAnimator targets;
 * DotAnimator sets that value to run from 0.00001 to 1.0.
 */
package com.velviza.ghashogh.control.indicator;

import android.animation.ValueAnimator;

final class DotUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private DotAnimator animator;

    DotUpdateListener(DotAnimator animator, InkPageIndicator indicator)
    {
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        this.animator.indicator.setDotScale(this.animator.dotIndex, (float) animation.getAnimatedValue());
    }
}
