/*
 * Moves the trailing edge of a transition. Each frame stores the animated value as the indicator's
 * trailPosition, schedules a redraw and passes that position to every cascaded DotAnimator.
 */
package com.velviza.ghashogh.control.indicator;

import android.animation.ValueAnimator;
import android.os.Build;

final class TrailUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private TransitionAnimator animator;

    TrailUpdateListener(TransitionAnimator animator, InkPageIndicator indicator)
    {
        this.animator = animator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        this.animator.indicator.trailPosition = (float) animation.getAnimatedValue();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.animator.indicator.postInvalidateOnAnimation();

        else
        this.animator.indicator.postInvalidate();

        // On this path TransitionAnimator gives each of these a BelowThreshold at its dot's
        // position, so a dot starts growing on the first frame the trailing edge moves below that
        // dot.
        for (DotAnimator dotAnimator : this.animator.indicator.dotAnimators) dotAnimator.startIfReached(this.animator.indicator.trailPosition);
    }
}
