package com.velviza.ghashogh.control.indicator;

/**
 * An {@link android.animation.ValueAnimator} used to scale a dot from (nearly) 0 to 1.0f.
 * <p/>
 * A {@link ThresholdCondition} is used to delay starting the animation until the transition
 * animation has brought the relevant edge to the dot's position in the indicator.
 */
public final class DotAnimator extends ThresholdAnimator
{
    int dotIndex;
    final InkPageIndicator indicator;

    public DotAnimator(InkPageIndicator indicator, int index, ThresholdCondition condition)
    {
        super(indicator, condition);
        this.indicator = indicator;
        // Starts just above zero, the same scale TransitionListener gives cascaded dots, so
        // nothing jumps when this animator begins.
        setFloatValues(0.00001f, 1.0f);
        this.dotIndex = index;
        setDuration(indicator.duration);
        setInterpolator(indicator.interpolator);
        addUpdateListener(new DotUpdateListener(this, indicator));
        // When finished, DotEndListener sets the dot's scale to 0 instead of leaving it at 1.0.
        addListener(new DotEndListener(this, indicator));
    }
}
