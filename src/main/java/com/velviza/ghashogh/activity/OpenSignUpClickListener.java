/*
 * Opens SignUpActivity with an explicit intent from the login screen. The login activity is not
 * finished here.
 */
package com.velviza.ghashogh.activity;

import android.content.Intent;
import android.view.View;

final class OpenSignUpClickListener implements View.OnClickListener {

    private LoginActivity loginActivity;

    OpenSignUpClickListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(loginActivity, SignUpActivity.class);
        loginActivity.startActivity(intent);
    }
}
