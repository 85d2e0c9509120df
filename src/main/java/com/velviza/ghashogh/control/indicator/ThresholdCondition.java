package com.velviza.ghashogh.control.indicator;

/**
 * An abstract class that represents a condition used to initiate an animation.
 */
public abstract class ThresholdCondition
{
    protected float threshold;

    public ThresholdCondition(InkPageIndicator indicator, float threshold)
    {
        this.threshold = threshold;
    }

    /**
     * Subclasses decide which side of the threshold counts as reached.
     */
    abstract boolean isReached(float input);
}
