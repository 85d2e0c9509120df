package com.velviza.ghashogh.activity;

import android.view.View;

import com.velviza.ghashogh.helper.OnFinishListener;

final class OtpStep2LoadingListener implements OnFinishListener {

    private OtpStep2Activity activity;

    OtpStep2LoadingListener(OtpStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // When the countdown ends, the timer is hidden and the resend option appears in its place.
        activity.txtTimer.setVisibility(View.GONE);
        activity.txtSendCodeAgain.setVisibility(View.VISIBLE);
    }
}
