package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;

import com.a.b.ad;
import com.a.b.x;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;

final class OtpStep2VerifyErrorListener implements x {

    private OtpStep2Activity activity;
    private ProgressDialog progressDialog;

    OtpStep2VerifyErrorListener(OtpStep2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(ad error) {
        // A transport failure shows the server-response error and passes false to
        // setVerifyCodeUIStatus, as a failed send does.
        progressDialog.hide();
        CalorieGoalHelper.showMessageDialog(activity, activity.getString(R.string.error_in_server_response));
        activity.setVerifyCodeUIStatus(false);
    }
}
