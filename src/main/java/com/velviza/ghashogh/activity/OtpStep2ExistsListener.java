/*
 * Routes the user after the second step's user-exists request. Exactly "true" opens LoginActivity
 * and any other body opens SignUpActivity. Step 2 is then finished, so back cannot return to code
 * entry.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.Response;

final class OtpStep2ExistsListener implements Response.Listener<String> {
    private OtpStep2Activity activity;
    private ProgressDialog progressDialog;

    OtpStep2ExistsListener(OtpStep2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.hide();

        Intent intentChangeActivity;
        if (response.equals("true")) {
            intentChangeActivity = new Intent(activity, LoginActivity.class);
        } else {
            intentChangeActivity = new Intent(activity, SignUpActivity.class);
        }

        activity.startActivity(intentChangeActivity);
        activity.finish();
    }
}
