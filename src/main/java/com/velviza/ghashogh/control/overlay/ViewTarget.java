/*
 * Tutorial target wrapping a view that must not be null; runWhenLaidOut waits for layout, then
 * captures the view's bounds and snapshot before calling back.
 */
package com.velviza.ghashogh.control.overlay;

import android.view.View;

final class ViewTarget extends TutorialBuilder {

    final View target;

    ViewTarget(View target, CharSequence title, CharSequence description) {
        super(title, description);
        if (target == null)
            throw new IllegalArgumentException("Given null view to target");
        this.target = target;
    }

    @Override
    public final void runWhenLaidOut(Runnable callback) {
        ViewUtils.runAfterLayout(target, new SnapshotRunnable(this, callback));
    }
}
