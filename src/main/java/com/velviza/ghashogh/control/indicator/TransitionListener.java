package com.velviza.ghashogh.control.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

final class TransitionListener extends AnimatorListenerAdapter
{
    private TransitionAnimator animator;
    private int[] dotIndices;
    private float startValue;
    private float endValue;

    TransitionListener(TransitionAnimator animator, InkPageIndicator indicator, int[] indices, float startValue, float endValue)
    {
        this.animator = animator;
        this.dotIndices = indices;
        this.startValue = startValue;
        this.endValue = endValue;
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
        // Stops dot animations from any earlier transition before the new cascade takes over.
        this.animator.indicator.stopDotAnimations();
        // Cascaded dots are shrunk to a near-zero scale rather than 0, matching DotAnimator's
        // start value.
        for (int i : this.dotIndices) this.animator.indicator.setDotScale(i, 0.00001f);

        // endValue holds the starting trailing position passed in by TransitionAnimator, not a
        // final value.
        this.animator.indicator.leadPosition = this.startValue;
        this.animator.indicator.trailPosition = this.endValue;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.animator.indicator.postInvalidateOnAnimation();

        else
        this.animator.indicator.postInvalidate();
    }
}
