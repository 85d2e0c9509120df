/*
 * Countdown-finish callback that switches two views of step 2, reading the activity's fields
 * directly.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.velviza.ghashogh.helper.OnFinishListener;

final class OtpStep2TimerFinishListener implements OnFinishListener {

    private OtpStep2Activity activity;

    OtpStep2TimerFinishListener(OtpStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        // When the countdown ends, the timer is hidden and the resend option appears in its place.
        activity.txtTimer.setVisibility(View.GONE);
        // Both visibilities are set together, so after the countdown only the resend view shows
        // and the timer is gone.
        activity.txtSendCodeAgain.setVisibility(View.VISIBLE);
    }
}
