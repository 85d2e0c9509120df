/*
 * Volley success callback for the subscribe request. It parses the reply as JSON and checks its
 * status, then either stores the number and moves on to step 2 or returns to the form with a
 * message.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the subscribe answer: on status "1" the number is kept (when it was typed) and step 2
 * opens; otherwise the form shows again with an error.
 */
final class OtpStep1SubscribeListener implements Response.Listener<String> {

    private OtpStep1Activity activity;
    private ProgressDialog progressDialog;
    private String mobile;
    private boolean isCache;

    OtpStep1SubscribeListener(OtpStep1Activity activity, ProgressDialog progressDialog, String mobile, boolean isCache) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.mobile = mobile;
        this.isCache = isCache;
    }

    @Override
    public void onResponse(String response) {
        progressDialog.hide();
        // Both start as null, so a reply that fails to parse falls into the error branch below.
        String status = null;
        String message = null;
        try {
            JSONObject rootObject = new JSONObject(response);
            // getString throws when a key is missing, so a reply with status but no message leaves
            // message null while status is set.
            status = rootObject.getString("status");
            message = rootObject.getString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the exact string "1" counts as success; "0", any other value or a parse failure
        // shows the error.
        if (status == null || !status.equals("1")) {
            // String.valueOf gives "null" when message was never read.
            Log.i("otp server error", String.valueOf(message));
            activity.showForm();
            CalorieGoalHelper.showMessageDialog(activity, activity.getString(R.string.error_in_send_code));
            return;
        }

        // The flag comes from the caller; OtpSubmitListener passes true.
        if (isCache) {
            activity.phoneStore.setMobileNumber(mobile);
        }
        activity.startActivity(new Intent(activity, OtpStep2Activity.class));
        // finish removes step 1 from the back stack, so pressing back in step 2 does not come
        // here.
        activity.finish();
    }
}
