/*
 * Handles a failed user-exists request in the first OTP step. It hides the progress dialog, opens
 * LoginActivity with a fade and finishes step 1 so that back does not return to it.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class OtpStep1ExistsErrorListener implements Response.ErrorListener {
    private OtpStep1Activity activity;
    private ProgressDialog progressDialog;

    OtpStep1ExistsErrorListener(OtpStep1Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.hide();
        Intent intentChangeActivity = new Intent(this.activity, LoginActivity.class);
        activity.startActivity(intentChangeActivity);
        // The fade pair is set right after startActivity so that it applies to this transition
        // rather than to a later one.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
