/*
 * Created by RevealLayout.animate for every run and attached as both the update and the lifecycle
 * listener. It writes the animated fraction into the layout's package fields, which draw reads.
 * animate removes all lifecycle listeners from a replaced animator, so the end step never fires
 * for a run that was replaced.
 */
package com.velviza.ghashogh.control.reveal.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Drives one reveal or hide of a RevealLayout: redraws it with each new circle size, tells the
 * shown listener when a reveal starts, and at the end either sets the layout GONE (hide) or stops
 * clipping and tells the complete listener (show, revealFrom).
 */
final class RevealAnimatorListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    private RevealLayout layout;
    private boolean hideAtEnd;

    RevealAnimatorListener(RevealLayout layout, boolean hideAtEnd) {
        this.layout = layout;
        this.hideAtEnd = hideAtEnd;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator comes from ofFloat, so the value is a Float between the start and end
        // fractions. invalidate makes draw clip to the new radius.
        this.layout.fraction = (float) animation.getAnimatedValue();
        this.layout.invalidate();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (!this.hideAtEnd && this.layout.shownListener != null) this.layout.shownListener.onRevealShown();
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (this.hideAtEnd) {
            this.layout.setVisibility(View.GONE);
            return;
        }
        // Dropping the clip lets later frames draw the whole layout without the circle path.
        this.layout.clipped = false;
        this.layout.invalidate();
        if (this.layout.reportEnd && this.layout.completeListener != null) this.layout.completeListener.onRevealComplete();
    }
}
