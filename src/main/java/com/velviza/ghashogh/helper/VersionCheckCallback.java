/*
 * Handles the server's reply to a version and billing-key request. When the server reports a
 * working connection, it stores the server's version_name in preferences. If that version is above
 * 1.00, it blocks the flow with an update dialog; otherwise it passes the returned public key to
 * CalorieGoalHelper.initBillingHelper. Any other server message, and malformed JSON, end in an
 * error dialog.
 */
package com.velviza.ghashogh.helper;

import android.app.Activity;

import com.velviza.ghashogh.activity.BooleanCallback;
import com.velviza.ghashogh.activity.ModelCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckCallback implements ReplyCallback {
    /**
     * Package-visible, unlike the other fields; the UpdateDialogListener built in onReply receives
     * this callback.
     */
    final Activity activity;
    private CalorieGoalHelper helper;
    /**
     * Chooses which continuation initBillingHelper gets: callback when true, resultHandler when
     * false.
     */
    private boolean fromDialog;
    private String key;
    private Completion callback;
    private ModelCallback screen;
    private BooleanCallback resultHandler;

    VersionCheckCallback(CalorieGoalHelper helper, boolean fromDialog, Activity activity, String key,
                         Completion callback, ModelCallback screen,
                         BooleanCallback resultHandler) {
        this.helper = helper;
        this.fromDialog = fromDialog;
        this.activity = activity;
        this.key = key;
        this.callback = callback;
        this.screen = screen;
        this.resultHandler = resultHandler;
    }

    @Override
    public void onReply(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing bazaar_data key throws JSONException and leads to the generic error
            // dialog.
            String serverMessage = jsonObject.getString("bazaar_data");

            if (serverMessage.equals("Connection Is Ok")) {
                // A server version of 1.00 or lower lets the flow continue. A higher one shows the
                // update dialog and returns, so initBillingHelper is never reached.
                if ((Float.parseFloat(jsonObject.getString("version_name")) <=
                        Float.parseFloat("1.00"))) {
                    // For example, a version_name of "0.95" gives 0.95, which is stored, and the
                    // flow continues; "1.10" gives 1.1 and takes the update branch.
                    DietApplication.prefs.edit().putFloat("version_name",
                            Float.parseFloat(jsonObject.getString("version_name"))).apply();
                } else {
                    DietApplication.prefs.edit().putFloat("version_name",
                            Float.parseFloat(jsonObject.getString("version_name"))).apply();
                    CalorieGoalHelper.showErrorDialog(activity, "بروزرسانی", "برای ادامه نیاز به بروزرسانی برنامه است", null, new UpdateDialogListener(this));
                    return;
                }
                // Only one continuation is passed; the other one is null.
                if (fromDialog) {
                    CalorieGoalHelper.initBillingHelper(helper, activity, jsonObject.getString("public_key"), key, fromDialog, callback,
                            screen, null);
                } else {
                    CalorieGoalHelper.initBillingHelper(helper, activity, jsonObject.getString("public_key"), key, fromDialog, null, screen,
                            resultHandler);
                }
            } else if (serverMessage.equals("Connection Is Not Ok")) {
                // "Connection Is Not Ok" gets a server-error dialog; any other message gets the
                // generic one.
                CalorieGoalHelper.showErrorDialog(activity, null, "لحظاتی دیگر مجددا تلاش کنید!", "بروز خطا از سوی سرور!", null);
            } else {
                CalorieGoalHelper.showErrorDialog(activity, null, "بروز خطا ناشناخته، لطفا لحظاتی دیگر مجددا تلاش کنید!", null, null);
            }
        } catch (JSONException e) {
            // Unparsable JSON, or a missing version_name or public_key field, ends up here.
            CalorieGoalHelper.showErrorDialog(activity, null, "بروز خطا ناشناخته، لطفا لحظاتی دیگر مجددا تلاش کنید!", null, null);
        }
    }
}
