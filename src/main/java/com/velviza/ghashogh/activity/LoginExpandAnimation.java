/*
 * Grows a view's height linearly from startHeight by heightDelta. The target and delta are floats
 * and are cast to int on each frame.
 */
package com.velviza.ghashogh.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class LoginExpandAnimation extends Animation {

    private LoginActivity loginActivity;
    private View animatedView;
    private float targetHeight;
    private int startHeight;
    private float heightDelta;

    LoginExpandAnimation(LoginActivity activity, View v, float
            height, int start, float delta) {
        loginActivity = activity;
        animatedView = v;
        targetHeight = height;
        startHeight = start;
        heightDelta = delta;
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // The form is made visible and isSigningIn is set only on the final frame. Until then,
        // LoginToggleClickListener still treats a click as an expand request.
        if (interpolatedTime == 1) {
            animatedView.getLayoutParams().height = (int) targetHeight;
            animatedView.requestLayout();
            loginActivity.signInParentLayout.setVisibility(View.VISIBLE);
            loginActivity.isSigningIn = true;
        } else {
            // For example, start 400 and delta 350.5 at time 0.5 give 400 + 175 = 575.
            animatedView.getLayoutParams().height = startHeight + (int) (heightDelta * interpolatedTime);
            animatedView.requestLayout();
        }
    }

    @Override
    public final boolean willChangeBounds() {
        return true;
    }
}
