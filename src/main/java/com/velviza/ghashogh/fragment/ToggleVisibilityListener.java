/*
 * Turns the information switch into a collapse or an expansion of the switch section. Checking it
 * collapses the section to a quarter height through CollapseAnimation, which then reveals the
 * measurement rows. Unchecking it slides the images back, and SectionAnimationListener hides the
 * rows and expands the section once the slide ends. Both heights are fixed at construction from
 * the first layout.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.rey.material.widget.Switch;

final class ToggleVisibilityListener implements Switch.OnCheckedChangeListener {

    private SwitchLayoutListener parentListener;
    private int quarterHeight;
    private int fullHeight;

    ToggleVisibilityListener(SwitchLayoutListener parent, int qHeight, int fHeight) {
        parentListener = parent;
        quarterHeight = qHeight;
        fullHeight = fHeight;
    }

    @Override
    public final void onCheckedChanged(Switch switchView, boolean checked) {
        if (checked) {
            // The shrink amount is measured at the moment of checking: from a full 400 px section
            // with a quarter of 100, it is 300 and the collapse ends at 100.
            int offset = (parentListener.fragment.parentSwitchLayout.getMeasuredHeight() - quarterHeight);
            Animation collapseAnimation = new CollapseAnimation(
                    parentListener.fragment, parentListener.fragment.parentSwitchLayout,
                    quarterHeight, fullHeight, offset);
            collapseAnimation.setDuration(500);
            parentListener.fragment.parentSwitchLayout
                    .startAnimation(collapseAnimation);
            parentListener.infoText.setVisibility(View.GONE);
        } else {

            SectionAnimationListener expandAnimationListener = new SectionAnimationListener(
                    parentListener.fragment, fullHeight, quarterHeight,
                    parentListener.fragment.parentSwitchLayout);

            // Only the waist image's animation carries the listener, so the expansion is timed by
            // that slide; each uncheck replaces the listener with a new one.
            parentListener.fragment.slideBackFromLeftAnimation
                    .setAnimationListener(expandAnimationListener);
            parentListener.fragment.waistImage
                    .startAnimation(parentListener.fragment.slideBackFromLeftAnimation);
            // The wrist and hips images share one Animation object for the slide-back.
            parentListener.fragment.wristImage
                    .startAnimation(parentListener.fragment.slideBackFromRightAnimation);
            parentListener.fragment.hipsImage
                    .startAnimation(parentListener.fragment.slideBackFromRightAnimation);
            parentListener.infoText.setVisibility(View.VISIBLE);
        }
    }

}
