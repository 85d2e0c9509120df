/*
 * Waits for the waist image's slide-back to end, then hides the three measurement rows and starts
 * a 500 ms ExpandAnimation on the section. ExpandAnimation reads offset and sectionView directly,
 * which is why they are package-visible.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;
import android.view.animation.Animation;

final class SectionAnimationListener implements Animation.AnimationListener {

    private UserProfileFragment fragment;
    final int offset;
    private float targetHeight;
    final View sectionView;

    SectionAnimationListener(UserProfileFragment fragment,
                             float tHeight, int offsetFrom, View view) {
        this.fragment = fragment;
        targetHeight = tHeight;
        offset = offsetFrom;
        sectionView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        fragment.wristLayout.setVisibility(View.GONE);
        fragment.waistLayout.setVisibility(View.GONE);
        fragment.hipsLayout.setVisibility(View.GONE);

        // The offset is the quarter height and targetHeight is the full height, so 100 and 400
        // give a growth of 300.
        float distance = targetHeight - offset;

        Animation expandAnimation = new ExpandAnimation(this, distance);
        expandAnimation.setDuration(500);
        sectionView
                .startAnimation(expandAnimation);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
