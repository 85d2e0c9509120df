/*
 * Mirrors an animator's run state into the indicator's shared isAnimating flag: true when the
 * animation starts, false when it ends.
 */
package com.velviza.ghashogh.control.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimatingFlagListener extends AnimatorListenerAdapter
{
    private InkPageIndicator indicator;

    AnimatingFlagListener(InkPageIndicator indicator)
    {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        this.indicator.isAnimating = false;
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        this.indicator.isAnimating = true;
    }
}
