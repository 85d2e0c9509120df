package com.velviza.ghashogh.control.indicator;

/**
 * A {@link ThresholdCondition} that returns {@code true} only if a given position is below a given
 * threshold.
 */
public final class BelowThreshold extends ThresholdCondition
{
    public BelowThreshold(InkPageIndicator indicator, float threshold)
    {
        super(indicator, threshold);
    }

    @Override
    final boolean isReached(float input)
    {
        // Strict comparison: an input equal to the threshold does not count as reached.
        return input < threshold;
    }
}
