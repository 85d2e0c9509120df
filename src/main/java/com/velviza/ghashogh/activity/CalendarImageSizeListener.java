/*
 * Makes the image view square once layout is done, by setting its height and maximum height to its
 * measured width.
 */
package com.velviza.ghashogh.activity;

import android.view.ViewTreeObserver;

import com.rey.material.widget.ImageView;

final class CalendarImageSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private ImageView imageView;

    CalendarImageSizeListener(CalendarActivity activity, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps this a one-shot adjustment, since changing the height
        // triggers another layout pass.
        imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        imageView.getLayoutParams().height = imageView.getWidth();
        imageView.setMaxHeight(imageView.getWidth());
    }
}
