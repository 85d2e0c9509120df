/*
 * Acts on the verify reply. A JSON status of "1" counts as success. Anything else, including a
 * body that is not JSON, shows the activation error and keeps the user on step 2. On success, the
 * run_first flag in DietApplication.prefs, which defaults to true when unset, chooses between
 * OtpStep2Activity.requestUserOperation and going straight to MainUserActivity.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Response;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;
import com.velviza.ghashogh.helper.DietApplication;

import org.json.JSONException;
import org.json.JSONObject;

final class OtpStep2VerifyListener implements Response.Listener<String> {

    private OtpStep2Activity activity;
    private ProgressDialog progressDialog;

    OtpStep2VerifyListener(OtpStep2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {

        // verify code
        progressDialog.hide();

        String message = null;
        String status = null;
        // status is assigned before message is read. A reply with status "1" but no message
        // therefore still succeeds, while one without status leaves both values null and fails.
        try {

            JSONObject rootObject = new JSONObject(response);
            status = rootObject.getString("status");
            message = rootObject.getString("message");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (status == null || !status.equals("1")) {
            // String.valueOf logs "null" when the reply carried no message.
            Log.i("otp server error", String.valueOf(message));
            CalorieGoalHelper.showMessageDialog(activity, activity.getString(R.string.error_in_activation));
            return;
        }

        Boolean isFirstRun = DietApplication.prefs.getBoolean("run_first", true);
        if (isFirstRun) {
            OtpStep2Activity.requestUserOperation(activity);
        } else {
            Intent intentChangeActivity = new Intent(activity, MainUserActivity.class);
            activity.startActivity(intentChangeActivity);
            activity.finish();
        }
    }
}
