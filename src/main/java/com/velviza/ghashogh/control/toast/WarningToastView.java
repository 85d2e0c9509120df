/*
 * Draws an animated warning sign. The animator built by startSwing drives
 * WarningToastAnimatorListener, which writes barLength, showDot and rotation and asks for a
 * redraw, and onDraw paints from those fields. onMeasure creates the paint and works out the
 * sizes, so drawing depends on a measure pass having run first.
 */
package com.velviza.ghashogh.control.toast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * An exclamation mark in a circle: the bar grows downwards, the dot shows, then the mark rocks
 * from side to side.
 */
public class WarningToastView extends View {
    private Paint paint;
    private ValueAnimator animator;

    private float width = 0;
    private float dotRadius = 0;
    private float inset = 0;

    /**
     * Written on every frame by WarningToastAnimatorListener; barLength is the share (0 to 1) of
     * the bar's full length and rotation is in degrees.
     */
    float barLength = 0;
    boolean showDot = false;
    float rotation = 0;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 2 dp at density
     * 1.5 gives 3.
     */
    private int dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public WarningToastView(Context context) {
        super(context);
    }

    public WarningToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WarningToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Clears the mark before the old animator ends. The new animator runs once for 2 s.
     */
    public final void startSwing() {
        if (this.animator != null) {
            this.clearAnimation();
            this.barLength = 0;
            this.showDot = false;
            this.rotation = 0;
            this.animator.end();
        }

        // A linear run from 0 to 1 over 2000 ms puts the listener's 0.4 threshold at 0.8 s.
        this.animator = ValueAnimator.ofFloat(0, 1);
        this.animator.setDuration(2000);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new WarningToastAnimatorListener(this));

        if (!this.animator.isRunning()) animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring's radius is half the width less half the inset; for example, width 100 and
        // inset 6 give 50 - 3 = 47.
        this.paint.setStyle(Paint.Style.STROKE);
        // A square view is assumed, as in the other toast views.
        canvas.drawCircle(this.width / 2, this.width / 2, this.width / 2 - this.inset / 2, this.paint);

        // save and restore around the rotation keep the ring upright and turn only the bar and the
        // dot, about the centre.
        canvas.save();
        canvas.rotate(rotation, this.width / 2, this.width / 2);
        // The bar runs from inset*1.5 down at most to 60% of the width.
        float top = this.inset * 3 / 2;
        // For example, width 100 and inset 6 give top 9 and a full end of 60, so barLength 0.5
        // ends the bar at 9 + 51 * 0.5 = 34.5.
        canvas.drawLine(this.width / 2, top, this.width / 2, top + (this.width * 3 / 5 - top) * barLength, this.paint);

        this.paint.setStyle(Paint.Style.FILL);
        if (this.showDot) {
            // The dot's centre sits dotRadius above a point inset * 1.5 from the bottom, matching
            // the bar's top gap; for example, 100 - 9 - 2 = 89.
            canvas.drawCircle(this.width / 2, this.width - this.inset * 3 / 2 - this.dotRadius, this.dotRadius, this.paint);
        }
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The paint is rebuilt on every measure pass, with its stroke width scaled from dp.
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#f0ad4e"));
        paint.setStrokeWidth(dpToPx(2.0f));

        this.width = getMeasuredWidth();
        this.inset = dpToPx(6f);
        this.dotRadius = dpToPx(2f);
    }
}
