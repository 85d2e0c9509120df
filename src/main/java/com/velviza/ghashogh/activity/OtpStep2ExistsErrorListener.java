/*
 * Handles a failed user-exists request in the second OTP step. It hides the progress dialog, opens
 * LoginActivity and finishes step 2. Unlike step 1, it sets no fade transition.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class OtpStep2ExistsErrorListener implements Response.ErrorListener {
    private OtpStep2Activity activity;
    private ProgressDialog progressDialog;

    OtpStep2ExistsErrorListener(OtpStep2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.hide();
        Intent intentChangeActivity = new Intent(this.activity, LoginActivity.class);
        activity.startActivity(intentChangeActivity);
        activity.finish();
    }
}
