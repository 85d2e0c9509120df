/*
 * Moves the leading edge of a transition. Each frame stores the animated value as the indicator's
 * leadPosition, schedules a redraw and passes that position to every cascaded DotAnimator.
 */
package com.velviza.ghashogh.control.indicator;

import android.animation.ValueAnimator;
import android.os.Build;

final class LeadUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private TransitionAnimator animator;

    LeadUpdateListener(TransitionAnimator animator, InkPageIndicator indicator)
    {
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        this.animator.indicator.leadPosition = (float) animation.getAnimatedValue();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.animator.indicator.postInvalidateOnAnimation();

        else
            this.animator.indicator.postInvalidate();
            
        // TransitionAnimator gives each of these an AboveThreshold at its dot's position, so a dot
        // starts growing on the first frame the lead edge passes that dot.
        for (DotAnimator dotAnimator : this.animator.indicator.dotAnimators) dotAnimator.startIfReached(this.animator.indicator.leadPosition);
    }
}
