package com.velviza.ghashogh.activity;

import android.content.Intent;

final class SplashNavigateRunnable implements Runnable {

    private SplashRevealCompleteListener revealListener;

    SplashNavigateRunnable(SplashRevealCompleteListener revealListener) {
        this.revealListener = revealListener;
    }

    @Override
    public void run() {
        // The splash always leads to OtpStep1Activity, unless the user has left the splash;
        // finishing removes the splash so back does not return to it.
        if (this.revealListener.activity.isFinishing()) {
            return;
        }
        Intent intentChangeActivity = new Intent(this.revealListener.activity, OtpStep1Activity.class);
        this.revealListener.activity.startActivity(intentChangeActivity);
        this.revealListener.activity.finish();
    }
}
