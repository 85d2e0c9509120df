/*
 * Volley error callback for the subscribe request of step 1. It hides the progress dialog it
 * shares with the request, logs the error and brings back the activity's form.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;

/**
 * A failed subscribe request shows the form again with the server-response error.
 */
final class OtpStep1SubscribeErrorListener implements Response.ErrorListener {

    private OtpStep1Activity activity;
    private ProgressDialog progressDialog;

    OtpStep1SubscribeErrorListener(OtpStep1Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // hide, not dismiss, keeps the dialog object so it can be shown again.
        progressDialog.hide();
        Log.i("otp server error", error.toString());
        activity.showForm();
        // The user sees a fixed resource message; the VolleyError details go only to the log.
        CalorieGoalHelper.showMessageDialog(activity, activity.getString(R.string.error_in_server_response));
    }
}
