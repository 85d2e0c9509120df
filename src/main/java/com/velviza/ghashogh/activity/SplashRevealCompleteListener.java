/*
 * When the splash reveal finishes, stops the progress view and schedules SplashNavigateRunnable
 * one second later. It uses a Handler bound to the current thread's looper.
 */
package com.velviza.ghashogh.activity;

import android.os.Handler;

import com.velviza.ghashogh.control.reveal.layout.RevealCompleteListener;
import com.rey.material.widget.ProgressView;

final class SplashRevealCompleteListener implements RevealCompleteListener {

    /**
     * Package-private so that SplashNavigateRunnable can reach the activity through this listener.
     */
    final SplashScreenActivity activity;
    private ProgressView progressView;

    SplashRevealCompleteListener(SplashScreenActivity activity, ProgressView progressView) {
        this.activity = activity;
        this.progressView = progressView;
    }

    @Override
    public void onRevealComplete() {
        progressView.stop();
        Handler handler = new Handler();
        handler.postDelayed(new SplashNavigateRunnable(this), 1000);
    }
}
