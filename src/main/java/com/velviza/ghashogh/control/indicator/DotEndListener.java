/*
 * When a dot's scale animation ends, sets that dot's scale on the indicator to 0 and asks for a
 * redraw.
 */
package com.velviza.ghashogh.control.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;

final class DotEndListener extends AnimatorListenerAdapter
{
    private DotAnimator animator;

    DotEndListener(DotAnimator animator, InkPageIndicator indicator)
    {
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        this.animator.indicator.setDotScale(this.animator.dotIndex, 0);
        // postInvalidateOnAnimation exists from Jelly Bean (API 16) and puts the redraw on the
        // next animation frame; older versions use a plain postInvalidate instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.animator.indicator.postInvalidateOnAnimation();

        else
        this.animator.indicator.postInvalidate();
    }
}
