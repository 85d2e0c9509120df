/*
 * Handles the server's reply to a profile update. Only the exact text "Profile Update Was
 * Successful" counts as success. In that case the profile is saved locally through
 * ProfileUserActivity.saveProfile with the bmi, skeleton and whr captured at construction, a
 * success toast shows, and the activity finishes. Any other reply shows a connection-failure toast
 * and leaves the screen open for another try.
 */
package com.velviza.ghashogh.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.ReplyCallback;

final class ProfileUpdateResultListener implements ReplyCallback {

    private ProfileUserActivity activity;
    private SharedPreferences.Editor editor;
    private float bmi, skeleton, whr;

    ProfileUpdateResultListener(ProfileUserActivity activity, SharedPreferences.Editor editor,
                                float bmi, float skeleton, float whr) {
        this.activity = activity;
        this.editor = editor;
        this.bmi = bmi;
        this.skeleton = skeleton;
        this.whr = whr;
    }

    @Override
    public void onReply(String result) {
        if (result.equals("Profile Update Was Successful")) {


            ProfileUserActivity.saveProfile(activity, editor, bmi, skeleton, whr);

            // save profile to database succeed
            ToastMaker.makeText(DietApplication.appContext, "تغییرات با موفقیت اعمال شد",
                    Toast.LENGTH_LONG, 1).show();
            // When no caller is waiting for a result, the existing main screen is finished and a
            // new MainUserActivity is started, so the main screen is rebuilt after the save.
            if (!activity.hasResult) {
                MainUserActivity.currentActivity.finish();
                Intent i = new Intent(activity, MainUserActivity.class);
                activity.startActivity(i);
            }
            activity.finish();

        } else {
            ToastMaker.makeText(DietApplication.appContext, "مشکل در برقراری ارتباط با اینترنت !!!\n" +
                            "لحظاتی دیگر مجددا تلاش کنید",
                    Toast.LENGTH_LONG, 3).show();
        }
    }
}
