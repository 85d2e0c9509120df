/*
 * When the logo's animation ends, reports the logo's centerX and centerY to its listener if one is
 * set; start and repeat events are ignored.
 */
package com.velviza.ghashogh.control;

import android.view.animation.Animation;

final class LogoAnimationListener implements Animation.AnimationListener {

    private Logo logo;

    LogoAnimationListener(Logo owner) {
        logo = owner;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (logo.listener != null)
            logo.listener.onValuesChanged(logo.centerX, logo.centerY);

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

}
