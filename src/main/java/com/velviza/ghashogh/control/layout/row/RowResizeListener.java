/*
 * Applies each animated height from ExpandableRow.resize to the row's details strip and settles
 * the strip when the animation finishes. One instance serves one animator, so its cancelled flag
 * concerns only that run.
 */
package com.velviza.ghashogh.control.layout.row;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Gives the row's action strip each animated height; a collapse that runs to its end hides the
 * strip and an expand leaves it at its natural (wrap_content) height.
 */
final class RowResizeListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private ExpandableRow row;
    private boolean cancelled;

    RowResizeListener(ExpandableRow row) {
        this.row = row;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator comes from ValueAnimator.ofInt, so the value is an Integer. requestLayout
        // is needed because changing LayoutParams alone does not lay the view out again.
        row.detailsView.getLayoutParams().height = (int) animation.getAnimatedValue();
        row.detailsView.requestLayout();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel too; returning here leaves the
        // strip to the animation that replaced this one.
        if (cancelled) return;
        if (row.expanded) {
            row.detailsView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            row.detailsView.setVisibility(View.GONE);
        }
        row.detailsView.requestLayout();
    }
}
