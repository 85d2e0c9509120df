/*
 * Sizes two image views after a layout pass, once the first view's width is known.
 */
package com.velviza.ghashogh.activity;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private ImageView firstView, secondView;

    SquareLayoutListener(ProfileUserActivity activity, ImageView firstView, ImageView secondView) {
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onGlobalLayout() {

        // Removing the listener first makes it run only once; the height changes below would
        // otherwise lead to further calls on later layouts.
        firstView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // Both views take the first view's width as their height.
        int height = firstView.getWidth();

        firstView.getLayoutParams().height = height;
        secondView.getLayoutParams().height = height;
    }

}
