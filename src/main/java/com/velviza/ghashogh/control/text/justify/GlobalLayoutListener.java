/*
 * Completes a JustifiedTextView's layout once its width is known: on the first global layout it
 * stores the width inside the horizontal padding and splits the lines again, and laidOut makes
 * later passes return at once.
 */
package com.velviza.ghashogh.control.text.justify;

import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private JustifiedTextView view;

    GlobalLayoutListener(final JustifiedTextView view) {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        if (view.laidOut) return;

        view.laidOut = true;
        view.availableWidth = view.getWidth() - (view.getPaddingRight() + view.getPaddingLeft());
        view.measureLayout();
    }
}
