/*
 * Submits the activation code by itself once the code field holds four characters, handing off to
 * OtpStep2Activity.verifyCode.
 */
package com.velviza.ghashogh.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class OtpStep2CodeWatcher implements TextWatcher {

    private OtpStep2Activity activity;

    OtpStep2CodeWatcher(OtpStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The test is on exact length, so typing a fifth character does not verify again, but
        // deleting back to four does.
        if (activity.edtActivationCode.getText().toString().length() == 4) {
            OtpStep2Activity.verifyCode(activity);
        }
    }
}
