package com.velviza.ghashogh.activity;

import android.view.ViewTreeObserver;

final class LoginSquareWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private LoginActivity loginActivity;

    LoginSquareWidthListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Runs once: the listener is removed on the first layout, then the width is set to the
        // measured height and a new layout is asked for so the back button is square.
        loginActivity.btnBack.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        loginActivity.btnBack.getLayoutParams().width = loginActivity.btnBack.getHeight();
        loginActivity.btnBack.requestLayout();
    }
}
