package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.a.b.ad;
import com.a.b.x;

final class OtpStep2ExistsErrorListener implements x {
    private OtpStep2Activity activity;
    private ProgressDialog progressDialog;

    OtpStep2ExistsErrorListener(OtpStep2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(ad error) {
        // A failed request falls back to login, as in step 1, but without the fade transition.
        progressDialog.hide();
        Intent intentChangeActivity = new Intent(this.activity, LoginActivity.class);
        activity.startActivity(intentChangeActivity);
        activity.finish();
    }
}
