/*
 * Grows the switch section from the listener's offset height by distance during the animation,
 * then lets it fill its parent at the end. SectionAnimationListener starts it after the images
 * slide back.
 */
package com.velviza.ghashogh.fragment;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ExpandAnimation extends Animation {

    private SectionAnimationListener listener;
    private float distance;

    ExpandAnimation(SectionAnimationListener listener, float distance) {
        this.listener = listener;
        this.distance = distance;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime,
                                             Transformation t) {
        ViewGroup.LayoutParams lp = listener.sectionView
                .getLayoutParams();
        // With offset 100 and distance 300, t = 0.5 gives 250; the final frame uses MATCH_PARENT
        // rather than offset + distance.
        lp.height = (interpolatedTime == 1.0F ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (distance * interpolatedTime) + listener.offset);
        listener.sectionView.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
