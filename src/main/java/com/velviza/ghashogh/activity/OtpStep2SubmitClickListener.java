/*
 * Runs OtpStep2Activity.verifyCode on a submit click. This is the same path OtpStep2CodeWatcher
 * takes when four characters are entered.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class OtpStep2SubmitClickListener implements View.OnClickListener {

    private OtpStep2Activity activity;

    OtpStep2SubmitClickListener(OtpStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        OtpStep2Activity.verifyCode(activity);
    }
}
