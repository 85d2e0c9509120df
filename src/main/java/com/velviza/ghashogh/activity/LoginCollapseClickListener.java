/*
 * Collapses the sign-in form, but only while isSigningIn is true. It hides signInParentLayout
 * first and then animates parentAllLayout from expandedHeight down to collapsedHeight.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class LoginCollapseClickListener implements View.OnClickListener {

    private LoginActivity loginActivity;

    LoginCollapseClickListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (loginActivity.isSigningIn) {
            loginActivity.signInParentLayout.setVisibility(View.GONE);
            LoginActivity.animateCollapse(loginActivity, loginActivity.parentAllLayout, loginActivity.collapsedHeight, loginActivity.expandedHeight);
        }
    }
}
