package com.velviza.ghashogh.control.overlay;

import android.os.Build;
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
        if (ViewCompat.isLaidOut(view) && view.getWidth() > 0 && view.getHeight() > 0) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new OnceLayoutListener(view.getViewTreeObserver(), view, action));
    }

    @SuppressWarnings("deprecation")
    static void removeOnGlobalLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) observer.removeOnGlobalLayoutListener(listener);
        else observer.removeGlobalOnLayoutListener(listener);
    }
}
