/*
 * Shrinks a view's height linearly from startHeight by heightDelta over the animation. On the
 * final frame it sets targetHeight exactly and clears LoginActivity.isSigningIn, which switches
 * the toggle listeners back to expand mode.
 */
package com.velviza.ghashogh.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class LoginCollapseAnimation extends Animation {

    private LoginActivity loginActivity;
    private View animatedView;
    private int targetHeight;
    private int startHeight;
    private int heightDelta;

    LoginCollapseAnimation(LoginActivity activity, View v, int height, int start, int delta) {
        loginActivity = activity;
        animatedView = v;
        targetHeight = height;
        startHeight = start;
        heightDelta = delta;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame uses targetHeight instead of start minus delta, so the int cast cannot
        // leave a rounding gap. For example, start 800 and delta 300 give 650 at time 0.5.
        if (interpolatedTime == 1) {
            animatedView.getLayoutParams().height = targetHeight;
            animatedView.requestLayout();
            loginActivity.isSigningIn = false;
        } else {
            animatedView.getLayoutParams().height = startHeight - (int) (heightDelta * interpolatedTime);
            animatedView.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
