/*
 * Sets the held layout's alpha to 1 when the reveal reports it is shown. The activity argument is
 * not kept.
 */
package com.velviza.ghashogh.activity;

import android.widget.RelativeLayout;

import com.velviza.ghashogh.control.reveal.layout.RevealShownListener;

final class SplashRevealShownListener implements RevealShownListener {

    private RelativeLayout layout;

    SplashRevealShownListener(SplashScreenActivity activity, RelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRevealShown() {
        layout.setAlpha(1);
    }
}
