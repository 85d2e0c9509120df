/*
 * Handles a transport failure of the send-code request. The progress dialog is hidden, the error
 * is logged under "otp server error", the server-response error dialog is shown and toggleTimer is
 * given false.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;

final class OtpStep2SendCodeErrorListener implements Response.ErrorListener {

    private OtpStep2Activity activity;
    private ProgressDialog progressDialog;

    OtpStep2SendCodeErrorListener(OtpStep2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.hide();
        Log.i("otp server error", error.toString());
        CalorieGoalHelper.showMessageDialog(activity, activity.getString(R.string.error_in_server_response));
        // Passing false matches the listener's failed-status and bad-JSON paths, so every send
        // failure makes the same toggleTimer call.
        OtpStep2Activity.toggleTimer(activity, false);
    }
}
