/*
 * Work posted by the splash screen that starts the logo's exit animation and the progress spinner
 * together. The activity argument is not kept.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.control.Logo;
import com.rey.material.widget.ProgressView;

final class SplashLogoRunnable implements Runnable {

    private Logo logo;
    private ProgressView progressView;

    SplashLogoRunnable(SplashScreenActivity activity, Logo logo, ProgressView progressView) {
        this.logo = logo;
        this.progressView = progressView;
    }

    @Override
    public void run() {
        logo.animateOut();
        progressView.start();
    }
}
