/*
 * Click handler of step 1 that reads the mobile field, normalises it and hands it to the
 * activity's static send routine.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

/**
 * The activate button of step 1: sends the typed number, with Persian or Arabic digits turned
 * into ASCII ones, and keeps it once the server accepts it.
 */
final class OtpSubmitListener implements View.OnClickListener {

    private OtpStep1Activity activity;

    OtpSubmitListener(OtpStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // trim removes surrounding spaces before the digits are converted.
        String mobile = OtpStep1Activity.toEnglishDigits(activity, activity.edtMobileNumber.getText().toString().trim());
        // true marks the number as typed, so the subscribe listener stores it on success.
        OtpStep1Activity.sendNumberAgain(activity, mobile, true);
    }
}
