package com.velviza.ghashogh.control.indicator;

/**
 * A {@link ThresholdCondition} that returns {@code true} only if a given position is above a given
 * threshold.
 */
public final class AboveThreshold extends ThresholdCondition
{
    public AboveThreshold(InkPageIndicator indicator, float threshold)
    {
        super(indicator, threshold);
    }

    @Override
    final boolean isReached(float input)
    {
        // Strict comparison: an input equal to the threshold does not count as reached.
        return input > this.threshold;
    }
}
