package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.util.Log;

import com.a.b.ad;
import com.a.b.x;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;

final class OtpStep2SendCodeErrorListener implements x {

    private OtpStep2Activity activity;
    private ProgressDialog progressDialog;

    OtpStep2SendCodeErrorListener(OtpStep2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(ad error) {
        progressDialog.hide();
        // Transport errors are only logged and show the generic server-response message rather
        // than the send-code one.
        Log.i("otp server error", error.toString());
        CalorieGoalHelper.showMessageDialog(activity, activity.getString(R.string.error_in_server_response));
        activity.setVerifyCodeUIStatus(false);
    }
}
