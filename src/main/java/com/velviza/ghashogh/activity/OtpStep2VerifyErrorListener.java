/*
 * Handles a transport failure of the code verification request. It reports the failure through
 * CalorieGoalHelper's message dialog and neither finishes nor leaves OtpStep2Activity. The code
 * field and the resend and submit listeners therefore stay in place.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;

final class OtpStep2VerifyErrorListener implements Response.ErrorListener {

    private OtpStep2Activity activity;
    private ProgressDialog progressDialog;

    OtpStep2VerifyErrorListener(OtpStep2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A transport failure shows the server-response error and passes false to
        // toggleTimer, as a failed send does.
        progressDialog.hide();
        CalorieGoalHelper.showMessageDialog(activity, activity.getString(R.string.error_in_server_response));
        OtpStep2Activity.toggleTimer(activity, false);
    }
}
