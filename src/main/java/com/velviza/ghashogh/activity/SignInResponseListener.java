/*
 * Handles the server's sign-in reply. It parses the reply into loginActivity.userInfo and branches
 * on its "sign_in" string. On success it hands the diet array and user preferences to the
 * storage-permission step along with the still-open dialog. On failure or any other status it
 * shows a toast, stops the progress view if one exists, and dismisses the dialog.
 */
package com.velviza.ghashogh.activity;

import android.app.Dialog;
import android.widget.Toast;

import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.ReplyCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class SignInResponseListener implements ReplyCallback {

    private LoginActivity loginActivity;
    private Dialog dialog;

    SignInResponseListener(LoginActivity activity, Dialog dialog) {
        loginActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onReply(String reply) {
        // Starting from "" means an unparseable reply or a missing "sign_in" key falls to the
        // default branch.
        String signinStatus = "";
        try {
            loginActivity.userInfo = new JSONObject(reply);
            signinStatus = loginActivity.userInfo.getString("sign_in");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (signinStatus) {
            case "Sign In Success":
                // Success returns early and leaves the dialog open, because the dialog is passed
                // on to requestStoragePermission.
                try {
                    LoginActivity.requestStoragePermission(loginActivity, loginActivity.userInfo.getJSONArray("diet"),
                            loginActivity.userInfo.getJSONObject("user_preferences"),
                            dialog);
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                }
                return;
            case "Sign In Fail":
                ToastMaker.makeText(
                        DietApplication.appContext,
                        "شماره تلفن و یا رمز عبور وارد شده صحیح نیست",
                        Toast.LENGTH_LONG,
                        2).show();
                // progressView may be null, so it is checked before stopping.
                if (loginActivity.progressView != null) {
                    loginActivity.progressView.stop();
                }
                break;
            // Any status other than the two known strings, including "", shows the
            // connection-error toast.
            default:
                ToastMaker.makeText(
                        DietApplication.appContext,
                        "خطا در برقراری ارتباط، لطفا لحظاتی دیگر مجددا سعی کنید",
                        Toast.LENGTH_LONG,
                        3).show();
                if (loginActivity.progressView != null) {
                    loginActivity.progressView.stop();
                }
                break;
        }

        // Only the fail and default branches reach this point; the success branch has already
        // returned.
        dialog.dismiss();
    }
}
