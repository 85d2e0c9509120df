/*
 * Drives the chart container's layout height down frame by frame and asks for a new layout each
 * time. The activity argument is not kept.
 */
package com.velviza.ghashogh.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks the chart container from its measured height to 0.
 */
final class ChartCollapseAnimation extends Animation {

    private View target;
    private int startHeight;

    ChartCollapseAnimation(MainUserActivity activity, View target, int startHeight) {
        this.target = target;
        this.startHeight = startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For example, startHeight 600 at time 0.25 gives height 450; the last frame gives 0.
        target.getLayoutParams().height = interpolatedTime == 1 ? 0
                : this.startHeight - (int) (this.startHeight * interpolatedTime);
        // Without requestLayout the new height would not be measured again, and the container
        // would not shrink on screen.
        target.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the animation framework that the view's bounds change during the
        // run.
        return true;
    }
}
