/*
 * Routes the user once the first step's user-exists request answers. A body of exactly "true"
 * leads to LoginActivity, and any other body, including an empty one, leads to SignUpActivity.
 * Step 1 is then finished.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.Response;

final class OtpStep1ExistsListener implements Response.Listener<String> {
    private OtpStep1Activity activity;
    private ProgressDialog progressDialog;

    OtpStep1ExistsListener(OtpStep1Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.hide();

        Intent intentChangeActivity;
        // The comparison is exact and case-sensitive, so "True" or "true" followed by a newline
        // also goes to sign-up.
        if (response.equals("true")) {
            intentChangeActivity = new Intent(activity, LoginActivity.class);
        } else {
            intentChangeActivity = new Intent(activity, SignUpActivity.class);
        }

        activity.startActivity(intentChangeActivity);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
