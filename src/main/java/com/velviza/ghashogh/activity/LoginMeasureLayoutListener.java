/*
 * Measures the fully expanded login layout once, before the sign-in form is first hidden.
 */
package com.velviza.ghashogh.activity;

import android.view.View;
import android.view.ViewTreeObserver;

final class LoginMeasureLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {

    private LoginActivity loginActivity;

    LoginMeasureLayoutListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first so later layouts do not reset expandedHeight. The
        // height is then read while the form is still visible, and only after that is the form
        // hidden.
        loginActivity.parentAllLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        loginActivity.expandedHeight = loginActivity.parentAllLayout.getHeight();
        loginActivity.signInParentLayout.setVisibility(View.GONE);
    }
}
