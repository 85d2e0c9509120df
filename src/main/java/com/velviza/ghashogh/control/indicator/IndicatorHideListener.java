/*
 * When the animator it listens to ends, calls resetDots on the indicator first and then turns dot
 * visibility off.
 */
package com.velviza.ghashogh.control.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class IndicatorHideListener extends AnimatorListenerAdapter
{
    private InkPageIndicator indicator;

    IndicatorHideListener(InkPageIndicator indicator)
    {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        this.indicator.resetDots();
        this.indicator.setDotsVisible(false);
    }
}
