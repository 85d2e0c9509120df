package com.velviza.ghashogh.control.indicator;

import android.animation.ValueAnimator;

/**
 * An {@link ValueAnimator} that moves the leading or the trailing edge of the selection from one
 * dot to another and cascades a {@link DotAnimator} for each dot on the way.
 * <p/>
 * As with the {@link DotAnimator}, a {@link ThresholdCondition} is used to ensure that
 * the animation does not begin until a certain distance has been reached.
 */
public final class TransitionAnimator extends ThresholdAnimator
{
    final InkPageIndicator indicator;

    public TransitionAnimator(InkPageIndicator indicator, int start, int finish, int dotsToCascade, ThresholdCondition thresholdCondition)
    {
        super(indicator, thresholdCondition);
        this.indicator = indicator;
        setDuration(indicator.duration);
        setInterpolator(indicator.interpolator);
        // Moving forward (finish > start), the lead edge starts at the start dot or the current
        // position, whichever is smaller. Moving backward, it starts at the finish dot.
        float newCircleLeadPosition = finish > start ? Math.min(this.indicator.dotPositions[start], this.indicator.currentPosition) : this.indicator.dotPositions[finish];
        float endCircleLeadPosition = this.indicator.dotPositions[finish];
        float startTrailingPosition = finish > start ? this.indicator.dotPositions[finish] : Math.max(this.indicator.dotPositions[start], this.indicator.currentPosition);
        float endTrailingPosition = this.indicator.dotPositions[finish];
        // Dot positions are centres, so the radius is subtracted or added to get the outer edges.
        // For example, centre 40 and radius 6 give a lead edge of 34 and a trail edge of 46.
        newCircleLeadPosition -= this.indicator.dotRadius;
        endCircleLeadPosition -= this.indicator.dotRadius;
        startTrailingPosition += this.indicator.dotRadius;
        endTrailingPosition += this.indicator.dotRadius;
        // Replaces the indicator's dot animators; the lead and trail update listeners iterate this
        // array.
        this.indicator.dotAnimators = new DotAnimator[dotsToCascade];
        int[] indices = new int[dotsToCascade];
        // If the lead edge already sits at its end, the trailing edge is animated instead.
        if (newCircleLeadPosition != endCircleLeadPosition)
        {
            setFloatValues(newCircleLeadPosition, endCircleLeadPosition);
            for (int i = 0; i < dotsToCascade; i++)
            {
                // The cascade runs forward from start, so start + dotsToCascade - 1 must be a
                // valid dot index.
                int index = start + i;
                this.indicator.dotAnimators[i] = new DotAnimator(indicator, index, new AboveThreshold(indicator, this.indicator.dotPositions[index]));
                indices[i] = index;
            }

            addUpdateListener(new LeadUpdateListener(this, indicator));
        }

        else
        {
            setFloatValues(startTrailingPosition, endTrailingPosition);
            for (int i = 0; i < dotsToCascade; i++)
            {
                // The cascade runs backward from start, so start - dotsToCascade + 1 must not be
                // below 0.
                int index = start - i;
                this.indicator.dotAnimators[i] = new DotAnimator(indicator, index, new BelowThreshold(indicator, this.indicator.dotPositions[index]));
                indices[i] = index;
            }

            addUpdateListener(new TrailUpdateListener(this, indicator));
        }

        // The starting lead and trail values are applied only when the animation starts, not here.
        addListener(new TransitionListener(this, indicator, indices, newCircleLeadPosition, startTrailingPosition));
    }
}
