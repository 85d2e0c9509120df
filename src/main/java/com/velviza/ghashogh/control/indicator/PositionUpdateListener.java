package com.velviza.ghashogh.control.indicator;

import android.animation.ValueAnimator;
import android.os.Build;

/**
 * An {@link ValueAnimator.AnimatorUpdateListener} that stores the animated value as the indicator's
 * current position and passes it on to the indicator's threshold animator.
 */
final class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    private InkPageIndicator indicator;

    PositionUpdateListener(InkPageIndicator indicator)
    {
        this.indicator = indicator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation)
    {
        // Stored first so the threshold check and the next redraw both see the new position.
        this.indicator.currentPosition = (float) animation.getAnimatedValue();

        this.indicator.thresholdAnimator.startIfReached(this.indicator.currentPosition);

        // postInvalidateOnAnimation needs API 16 (Jelly Bean); older versions fall back to
        // postInvalidate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        this.indicator.postInvalidateOnAnimation();

        else
        this.indicator.postInvalidate();
    }
}
