/*
 * Runs an action once, after the next global layout. It first asks ViewUtils to unregister itself,
 * from the stored observer if that is still alive or else from the view's current observer, then
 * runs the action.
 */
package com.velviza.ghashogh.control.overlay;

import android.view.View;
import android.view.ViewTreeObserver;

final class OnceLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private ViewTreeObserver observer;
    private View view;
    private Runnable action;

    OnceLayoutListener(ViewTreeObserver observer, View view, Runnable action){
        this.observer = observer;
        this.view = view;
        this.action = action;
    }
    @Override
    public final void onGlobalLayout() {
        ViewUtils
                .removeOnGlobalLayoutListener(observer.isAlive() ? observer: view
                        .getViewTreeObserver(), this);
        action.run();
    }
}
