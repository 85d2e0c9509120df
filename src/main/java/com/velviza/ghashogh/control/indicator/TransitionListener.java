/*
 * Sets up and clears the indicator's edge state around one TransitionAnimator run. On start it
 * stops earlier dot animations, shrinks the cascaded dots and places both edges at their start
 * positions. On end it sets both edges to -1 and redraws.
 */
package com.velviza.ghashogh.control.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

final class TransitionListener extends AnimatorListenerAdapter
{
    private TransitionAnimator animator;
    /**
     * Indices of the dots this transition cascades over, built by TransitionAnimator at the same
     * time as the indicator's dotAnimators.
     */
    private int[] dotIndices;
    private float leadStart;
    private float trailStart;

    TransitionListener(TransitionAnimator animator, InkPageIndicator indicator, int[] indices, float leadStart, float trailStart)
    {
        this.animator = animator;
        this.dotIndices = indices;
        this.leadStart = leadStart;
        this.trailStart = trailStart;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        this.animator.indicator.leadPosition = -1;
        this.animator.indicator.trailPosition = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.animator.indicator.postInvalidateOnAnimation();

        else
        this.animator.indicator.postInvalidate();
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        // Calls stopDotAnimations before anything else. Each cascaded dot is then set to 0.00001,
        // the same starting scale DotAnimator animates from, so the dot stays at that scale until
        // its threshold is crossed.
        this.animator.indicator.stopDotAnimations();
        for (int i : this.dotIndices) this.animator.indicator.setDotScale(i, 0.00001f);

        // Both are the starting edge positions passed in by TransitionAnimator.
        this.animator.indicator.leadPosition = this.leadStart;
        this.animator.indicator.trailPosition = this.trailStart;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.animator.indicator.postInvalidateOnAnimation();

        else
        this.animator.indicator.postInvalidate();
    }
}
