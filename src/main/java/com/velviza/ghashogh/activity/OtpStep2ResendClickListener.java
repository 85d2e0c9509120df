/*
 * Asks OtpStep2Activity to request a new code when the resend view is clicked.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class OtpStep2ResendClickListener implements View.OnClickListener {

    private OtpStep2Activity activity;

    OtpStep2ResendClickListener(OtpStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.requestOtp();
    }
}
