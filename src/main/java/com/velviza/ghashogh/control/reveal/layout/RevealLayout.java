/*
 * Animates a circular clip over a FrameLayout. Every entry point stores a centre and a radius,
 * then animate runs a ValueAnimator over a fraction from 0 to 1, or down to 0 for hide.
 * RevealAnimatorListener writes each fraction back and invalidates, and draw clips to a circle of
 * radius maxRadius times fraction. clipped is true from the start of an animation until a reveal
 * ends, so outside animations draw adds no work. reveal, revealFrom and show differ in where the
 * circle starts and in which listener is told at the end.
 */
package com.velviza.ghashogh.control.reveal.layout;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content (background included) is clipped to a circle while a reveal runs: the
 * circle grows from nothing until it covers the layout, or shrinks to nothing before the layout is
 * hidden.
 */
public class RevealLayout extends FrameLayout {
    public RevealShownListener shownListener;
    public RevealCompleteListener completeListener;

    // A negative centre or radius means the layout's own centre and the radius that covers it, read
    // at draw time, because a layout that was GONE has no size yet when show() is called.
    private float centerX = -1;
    private float centerY = -1;
    private float maxRadius = -1;
    /**
     * fraction 1 with clipped false is the idle state: the whole layout drawn without a clip.
     */
    float fraction = 1;
    boolean clipped = false;
    /**
     * Read by RevealAnimatorListener when a reveal ends. hide leaves it unchanged, since a hide
     * never reports its end.
     */
    boolean reportEnd = true;

    private final Path clipPath = new Path();
    private ValueAnimator animator;

    public RevealLayout(Context context) {
        super(context);
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reveals from (centerX, centerY) over durationMs until the circle reaches the farthest corner
     * of a width x height area. listener, if not null, also hears the animation. Its end is not
     * reported to the complete listener: revealFrom's is.
     */
    public final void reveal(int centerX, int centerY, int durationMs, Animator.AnimatorListener listener, int width, int height) {
        reveal(centerX, centerY, durationMs, listener, width, height, false);
    }

    /**
     * The same reveal, from a point a view reports (the splash logo's centre); the complete
     * listener is told when it has run to its end.
     */
    public final void revealFrom(int centerX, int centerY, int durationMs, Animator.AnimatorListener listener, int width, int height) {
        reveal(centerX, centerY, durationMs, listener, width, height, true);
    }

    private void reveal(int centerX, int centerY, int durationMs, Animator.AnimatorListener listener, int width, int height, boolean reportEnd) {
        this.reportEnd = reportEnd;
        this.centerX = centerX;
        this.centerY = centerY;
        // The radius is the distance to the farthest corner. With width 1080, height 1920 and
        // centre (540, 300), farX = 540, farY = 1620 and the radius is about 1707.6.
        float farX = Math.max(centerX, width - centerX);
        float farY = Math.max(centerY, height - centerY);
        this.maxRadius = (float) Math.hypot(farX, farY);
        animate(0, 1, durationMs, listener, false);
    }

    /**
     * Makes the layout visible and reveals it from its centre.
     */
    public final void show(int durationMs) {
        setVisibility(View.VISIBLE);
        this.reportEnd = true;
        // Back to the draw-time defaults, so the circle is computed from the size the layout has
        // when it is drawn.
        this.centerX = this.centerY = this.maxRadius = -1;
        animate(0, 1, durationMs, null, false);
    }

    /**
     * Shrinks the content to its centre, then sets the layout GONE.
     */
    public final void hide(int durationMs) {
        this.centerX = this.centerY = this.maxRadius = -1;
        // If a reveal is still running, the shrink starts from its current size instead of jumping
        // to full: fraction 0.4 animates from 0.4 to 0.
        animate(this.clipped ? this.fraction : 1, 0, durationMs, null, true);
    }

    private void animate(float from, float to, int durationMs, Animator.AnimatorListener listener, boolean hideAtEnd) {
        // The running animation is dropped silently, so only the newest one reports its end.
        if (this.animator != null) {
            this.animator.removeAllListeners();
            this.animator.cancel();
        }
        // Without a background a ViewGroup skips draw(), where the clip is made.
        setWillNotDraw(false);
        // Set before the first frame so the content is already clipped to the starting radius; for
        // a reveal that radius is 0, so nothing flashes up before the animator ticks.
        this.clipped = true;
        this.fraction = from;
        invalidate();

        this.animator = ValueAnimator.ofFloat(from, to);
        this.animator.setDuration(durationMs);
        this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
        RevealAnimatorListener revealListener = new RevealAnimatorListener(this, hideAtEnd);
        this.animator.addUpdateListener(revealListener);
        this.animator.addListener(revealListener);
        // The caller's listener is added after the internal one, so at the end it runs after the
        // layout was hidden or unclipped.
        if (listener != null) this.animator.addListener(listener);
        this.animator.start();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!this.clipped) {
            super.draw(canvas);
            return;
        }
        // With the defaults on an 800 x 600 layout, the centre is (400, 300) and the radius is
        // hypot(400, 300) = 500, so fraction 0.5 clips to a 250 px circle.
        float x = this.centerX < 0 ? getWidth() / 2f : this.centerX;
        float y = this.centerY < 0 ? getHeight() / 2f : this.centerY;
        float radius = this.maxRadius < 0 ? (float) Math.hypot(getWidth() / 2f, getHeight() / 2f) : this.maxRadius;

        clipPath.reset();
        clipPath.addCircle(x, y, radius * this.fraction, Path.Direction.CW);
        // save and restore keep the clip from reaching whatever the parent draws after this view.
        canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restore();
    }
}
