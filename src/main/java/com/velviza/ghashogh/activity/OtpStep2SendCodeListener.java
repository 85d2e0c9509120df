/*
 * Parses the send-code reply, a JSON object with status and message. On status "1" it stores the
 * transcode and otpreference from the data object in the activity's preferences, where
 * OtpStep2VerifyRequest later reads them, and then calls toggleTimer(activity, true). Any other
 * status shows the send-code error and calls toggleTimer with false. So does a body that is not
 * valid JSON or lacks a required key, because getString and getJSONObject throw JSONException,
 * which the catch handles.
 */
package com.velviza.ghashogh.activity;

import android.app.ProgressDialog;
import android.util.Log;

import com.android.volley.Response;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalorieGoalHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class OtpStep2SendCodeListener implements Response.Listener<String> {

    private OtpStep2Activity activity;
    private ProgressDialog progressDialog;

    OtpStep2SendCodeListener(OtpStep2Activity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(String response) {

        progressDialog.hide();

        try {
            String transcode = null;
            JSONObject rootObject = new JSONObject(response);
            String status = rootObject.getString("status");
            // message is read before status is checked, so a reply without it ends in the catch
            // even when status is "1".
            String message = rootObject.getString("message");

            if (status.equals("1")) {

                String otpreference = null;
                JSONObject responseObject = rootObject.getJSONObject("data");
                if (responseObject != null) {
                    // Both keys are read before anything is written, so a data object lacking
                    // either one throws and leaves the stored values unchanged.
                    transcode = responseObject.getString("transcode");
                    otpreference = responseObject.getString("otpreference");
                }

                activity.prefsEditor.putString("transcode", transcode);
                activity.prefsEditor.putString("otpreference", otpreference);
                // commit() writes synchronously, so both values are stored before
                // toggleTimer(activity, true) runs.
                activity.prefsEditor.commit();
                OtpStep2Activity.toggleTimer(activity, true);
            } else {
                Log.i("otp server error", message);
                CalorieGoalHelper.showMessageDialog(activity, activity.getString(R.string.error_in_send_code));
                OtpStep2Activity.toggleTimer(activity, false);
            }


        } catch (JSONException e) {
            e.printStackTrace();
            CalorieGoalHelper.showMessageDialog(activity, activity.getString(R.string.error_in_send_code));
            OtpStep2Activity.toggleTimer(activity, false);
        }
    }
}
