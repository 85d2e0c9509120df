package com.velviza.ghashogh.activity;

import android.content.Intent;
import android.view.View;

final class OtpStep2BackClickListener implements View.OnClickListener {
    private OtpStep2Activity activity;

    OtpStep2BackClickListener(OtpStep2Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts a fresh OtpStep1Activity and finishes this one instead of relying on the back
        // stack. The kept number is dropped first, or step 1 would send it again at once.
        activity.phoneStore.setMobileNumber(null);
        Intent intentChangeActivity = new Intent(activity, OtpStep1Activity.class);
        activity.startActivity(intentChangeActivity);
        activity.finish();
    }
}
