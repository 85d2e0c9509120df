/*
 * Starts the splash reveal on the RevealLayout from the centre point the callback reports. It
 * passes 2000, a null fourth argument and the layout's current width and height. Before layout,
 * both the width and the height read as 0.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.control.OnValuesChangedListener;
import com.velviza.ghashogh.control.reveal.layout.RevealLayout;

final class SplashRevealRequestListener implements OnValuesChangedListener {

    private RevealLayout layout;

    SplashRevealRequestListener(SplashScreenActivity activity, RevealLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onValuesChanged(int centerX, int centerY) {
        layout.revealFrom(
                centerX,
                centerY,
                2000,
                null,
                layout.getWidth(),
                layout.getHeight());
    }
}
