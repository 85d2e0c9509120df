/*
 * Lets one button either submit the sign-in or open the sign-in form, depending on
 * LoginActivity.isSigningIn.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.velviza.ghashogh.helper.DietSyncManager;

final class LoginToggleClickListener implements View.OnClickListener {

    private LoginActivity loginActivity;

    LoginToggleClickListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (loginActivity.isSigningIn) {
            // When the form is already open, sign-in starts only if DietSyncManager's network
            // check passes; otherwise the click does nothing here.
            if (new DietSyncManager(loginActivity).checkNetwork(true)) {
                LoginActivity.signIn(loginActivity);
            }
        } else {
            // A collapsedHeight of 0 means not yet measured. The first collapsed height is kept and
            // reused on later clicks.
            if (loginActivity.collapsedHeight == 0) {
                loginActivity.collapsedHeight = loginActivity.parentAllLayout.getHeight();
            }
            // Expands from the stored collapsed height up to expandedHeight, which
            // LoginMeasureLayoutListener recorded.
            LoginActivity.animateExpand(loginActivity, loginActivity.parentAllLayout, loginActivity.expandedHeight, loginActivity.collapsedHeight);
        }
    }
}
