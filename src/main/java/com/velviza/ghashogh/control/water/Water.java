/*
 * Paints a glass outline and a body of water whose top is a moving sine wave. setLevel animates
 * fill towards the level's share through WaterLevelListener. An endless animator, created on
 * attach and cancelled on detach, sweeps phase through WavePhaseListener. Both listeners write
 * package fields and schedule a redraw, and onDraw rebuilds the wave path from fill and phase on
 * every frame.
 */
package com.velviza.ghashogh.control.water;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * A glass of water with a moving wave on top. Level 1 is empty and 9 is full (0 to 8 glasses drunk);
 * a new level is reached by a short rise or fall.
 */
public class Water extends View {
    /**
     * Levels map linearly, so 1 gives fill 0 and this top level gives fill 1.
     */
    private static final int MAX_LEVEL = 9;

    private final Paint glassPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint waterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The path and bounds are allocated once and reset on each draw instead of being created per
     * frame.
     */
    private final Path wavePath = new Path();
    private final RectF glassBounds = new RectF();

    // Filled share of the glass (0..1) and wave phase (0..1 per wavelength), both animated.
    float fill = 0;
    float phase = 0;
    private ValueAnimator levelAnimator;
    private ValueAnimator waveAnimator;

    public Water(Context context) {
        super(context);
        init();
    }

    public Water(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Water(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        glassPaint.setStyle(Paint.Style.STROKE);
        glassPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        glassPaint.setColor(Color.parseColor("#90A4AE"));
        waterPaint.setStyle(Paint.Style.FILL);
        waterPaint.setColor(Color.parseColor("#4FC3F7"));
    }

    /**
     * level is clamped to 1..9.
     */
    public final void setLevel(int level) {
        // For example, level 5 gives (5 - 1) / 8 = 0.5; 0 or less is clamped to 1 (empty) and 12
        // to 9 (full).
        float target = (Math.max(1, Math.min(level, MAX_LEVEL)) - 1) / (float) (MAX_LEVEL - 1);
        // Cancelling the old animator stops it writing fill, and the new one starts from the
        // current fill, so a change made during a rise carries on from where the water is.
        if (levelAnimator != null) levelAnimator.cancel();
        levelAnimator = ValueAnimator.ofFloat(fill, target);
        levelAnimator.setDuration(600);
        levelAnimator.setInterpolator(new DecelerateInterpolator());
        levelAnimator.addUpdateListener(new WaterLevelListener(this));
        levelAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new wave animator is created on every attach; the detach hook cancels the one that is
        // running.
        waveAnimator = ValueAnimator.ofFloat(0, 1);
        waveAnimator.setDuration(1500);
        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setInterpolator(new LinearInterpolator());
        waveAnimator.addUpdateListener(new WavePhaseListener(this));
        waveAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled row must not keep an endless animator running.
        if (waveAnimator != null) waveAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by the full stroke width keeps the whole outline stroke inside the padded
        // area.
        float inset = glassPaint.getStrokeWidth();
        glassBounds.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // Nothing is drawn while the area inside padding and stroke has no width or height.
        if (glassBounds.width() <= 0 || glassBounds.height() <= 0) return;

        if (fill > 0) {
            // The surface is a sine wave of one wavelength across the glass, 4% of its height high.
            float amplitude = fill < 1 ? glassBounds.height() * 0.04f : 0;
            // The mean surface is lowered by one amplitude so crests reach the fill height without
            // rising above it; for example, height 200, fill 0.5 and amplitude 8 give bottom - 100
            // + 8.
            float surface = glassBounds.bottom - glassBounds.height() * fill + amplitude;
            wavePath.reset();
            wavePath.moveTo(glassBounds.left, glassBounds.bottom);
            // Samples every 2 px from the left edge; the last sample can fall up to 2 px short of
            // right, and the next lineTo continues from it to the bottom-right corner.
            for (float x = glassBounds.left; x <= glassBounds.right; x += 2) {
                // One full period spans the glass width, and adding phase slides the whole wave
                // sideways.
                double angle = 2 * Math.PI * ((x - glassBounds.left) / glassBounds.width() + phase);
                wavePath.lineTo(x, surface + (float) (amplitude * Math.sin(angle)));
            }
            wavePath.lineTo(glassBounds.right, glassBounds.bottom);
            wavePath.close();
            canvas.save();
            // The clip keeps the water path inside the glass rectangle.
            canvas.clipRect(glassBounds);
            canvas.drawPath(wavePath, waterPaint);
            canvas.restore();
        }
        // The outline is drawn last so it lies over the edges of the water.
        canvas.drawRect(glassBounds, glassPaint);
    }
}
