/*
 * Delays a ValueAnimator until a position passed to startIfReached meets its ThresholdCondition.
 */
package com.velviza.ghashogh.control.indicator;

import android.animation.ValueAnimator;

/** An abstract {@link ValueAnimator} subclass that includes a threshold condition for itself. */
public abstract class ThresholdAnimator extends ValueAnimator
{
    private ThresholdCondition threshold;
    private boolean started;

    public ThresholdAnimator(InkPageIndicator indicator, ThresholdCondition threshold)
    {
        this.threshold = threshold;
        this.started = false;
    }

    public final void startIfReached(float input)
    {
        if (!this.started && this.threshold.isReached(input))
        {
            start();
            // started is never reset in this class, so each instance starts at most once, even if
            // the position later crosses the threshold again.
            this.started = true;
        }
    }
}
