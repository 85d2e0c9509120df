/*
 * Helpers for running code once a view has a real size. runAfterLayout either runs the action
 * directly or leaves it to an OnceLayoutListener registered on the view's tree observer.
 */
package com.velviza.ghashogh.control.overlay;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;

final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Runs the action now if the view is laid out with a size, otherwise once after its next
     * layout.
     */
    static void runAfterLayout(View view, Runnable action) {
        // isLaidOut alone is not enough, because a view can be laid out with zero width or height.
        if (ViewCompat.isLaidOut(view) && view.getWidth() > 0 && view.getHeight() > 0) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new OnceLayoutListener(view.getViewTreeObserver(), view, action));
    }

    static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        observer.removeOnGlobalLayoutListener(listener);
    }
}
