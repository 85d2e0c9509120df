/*
 * Replaces the pager's sliding with a cross-fade. Pages one full width or more away are hidden. A
 * page moving left is translated back by its own offset, so it stays in place while it fades, and
 * a page on the right fades as it moves away. For example, at position -0.25 a 400-pixel-wide page
 * gets alpha 0.75 and a translation of 100.
 */
package com.velviza.ghashogh.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

final class SignUpPageTransformer implements ViewPager.PageTransformer {
    SignUpPageTransformer(SignUpActivity activity) {
    }

    @Override
    public void transformPage(View view, float position) {
        if (position <= -1.0F) {
            view.setAlpha(0);
            view.setVisibility(View.GONE);
        } else if (position < 0) {
            view.setAlpha(1 + position);
            view.setVisibility(View.VISIBLE);
            int pageWidth = view.getWidth();
            float offsetX = pageWidth * -position;
            view.setTranslationX(offsetX);
        } else if (position <= 1) {
            // This page is moving out to the right
            if (position == 0) {
                view.setTranslationX(0);
            }
            view.setAlpha(1 - position);
            view.setVisibility(View.VISIBLE);
        } else if (position > 1.0F) {
            view.setAlpha(0);
            view.setVisibility(View.GONE);
        }
    }
}
