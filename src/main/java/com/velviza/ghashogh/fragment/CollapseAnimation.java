/*
 * Shrinks the switch section's height over the animation. On the last frame it fixes the final
 * height, slides the three body images out and shows the wrist, waist and hips input rows.
 * ToggleVisibilityListener builds it when the switch is turned on.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {

    private UserProfileFragment fragment;
    /**
     * Despite its name, this is the height the section keeps after the animation ends; the caller
     * passes the quarter height here.
     */
    private int startHeight;
    private int heightDelta;
    private View sectionView;
    private int endHeight;

    CollapseAnimation(UserProfileFragment fragment, View sectionView,
                      int startHeight, int endHeight, int heightDelta) {

        this.fragment = fragment;
        this.sectionView = sectionView;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        this.heightDelta = heightDelta;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime,
                                             Transformation t) {
        // Before the last frame, the height falls linearly from endHeight by heightDelta: with
        // endHeight 400 and heightDelta 300, t = 0.5 gives 250. The last frame instead fixes the
        // height at startHeight, e.g. 100, and starts the slides.
        if (interpolatedTime == 1.0F) {
            sectionView.getLayoutParams().height = startHeight;
            sectionView.requestLayout();
            fragment.waistImage
                    .startAnimation(fragment.slideLeftAnimation);
            fragment.wristImage
                    .startAnimation(fragment.slideRightAnimation);
            fragment.hipsImage
                    .startAnimation(fragment.slideRightAnimation);
            fragment.wristLayout.setVisibility(View.VISIBLE);
            fragment.waistLayout.setVisibility(View.VISIBLE);
            fragment.hipsLayout.setVisibility(View.VISIBLE);
        } else {
            sectionView.getLayoutParams().height = endHeight
                    - (int) (heightDelta * interpolatedTime);
            sectionView.requestLayout();
        }

    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }

}
