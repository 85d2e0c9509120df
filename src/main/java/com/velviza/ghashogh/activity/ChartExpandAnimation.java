/*
 * Drives the chart container's layout height up frame by frame and asks for a new layout each
 * time. The activity argument is not kept.
 */
package com.velviza.ghashogh.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows the chart container from 0 to the target height in pixels.
 */
final class ChartExpandAnimation extends Animation {

    private View target;
    private float targetHeight;

    ChartExpandAnimation(MainUserActivity activity, View target, float targetHeight) {
        this.target = target;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, targetHeight 600 at time 0.5 gives height 300.
        target.getLayoutParams().height = (int) (this.targetHeight * interpolatedTime);
        // Without requestLayout the new height would not be measured again. On the last frame, a
        // target of 600.7 ends at 600 because of the truncation.
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
