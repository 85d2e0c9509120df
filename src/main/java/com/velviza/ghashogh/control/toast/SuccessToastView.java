/*
 * Draws an animated smiling face. The ValueAnimator built by startSmile drives
 * SuccessToastAnimatorListener, which writes smileSweep and showEyes and asks for a redraw, and
 * onDraw paints from those fields. onMeasure creates the paint and works out the sizes that onDraw
 * reads, so paint is null until a measure pass has run.
 */
package com.velviza.ghashogh.control.toast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A smiling face: the smile grows under the eyes, then the eyes show.
 */
public class SuccessToastView extends View {
    private Paint paint;
    private ValueAnimator animator;

    private RectF smileBounds = new RectF();

    /**
     * Written on every frame by SuccessToastAnimatorListener, so it is package-private; a sweep of
     * 0 draws no visible smile.
     */
    float smileSweep = 0;
    boolean showEyes = false;

    private float width = 0;
    private float dotRadius = 0;
    private float inset = 0;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; for example, 3 dp at density
     * 2.75 gives (int)(8.25 + 0.5) = 8.
     */
    private int dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public SuccessToastView(Context context) {
        super(context);
    }

    public SuccessToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuccessToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Clears the face before the old animator ends. The new animator runs once for 2 s.
     */
    public final void startSmile() {
        if (this.animator != null) {
            this.clearAnimation();
            this.smileSweep = 0;
            this.showEyes = false;
            this.animator.end();
        }

        // A linear run from 0 to 1 over 2000 ms puts the listener's 0.5 threshold exactly 1 s in.
        this.animator = ValueAnimator.ofFloat(0, 1);
        this.animator.setDuration(2000);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new SuccessToastAnimatorListener(this));

        // A freshly built animator is not yet running, so start is reached here.
        if (!this.animator.isRunning()) animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.paint.setStyle(Paint.Style.STROKE);
        // The smile is the lower part of a circle, growing from 150° back towards 30°.
        canvas.drawArc(smileBounds, 150, -smileSweep, false, this.paint);

        this.paint.setStyle(Paint.Style.FILL);
        // The eyes are filled dots a third of the width down, each dotRadius * 2 in from the side
        // insets.
        if (this.showEyes) {
            // A square view is assumed, as in the other toast views.
            canvas.drawCircle(this.inset + this.dotRadius * 2, this.width / 3, this.dotRadius, this.paint);
            canvas.drawCircle(this.width - this.inset - this.dotRadius * 2, this.width / 3, this.dotRadius, this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The paint is rebuilt on every measure pass, with its stroke width scaled from dp.
        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#5cb85c"));
        paint.setStrokeWidth(dpToPx(2.0f));

        this.width = getMeasuredWidth();
        this.inset = dpToPx(10f);
        this.dotRadius = dpToPx(3f);

        // The circle's square box is moved up by width/6 so its lower arc falls within the face;
        // for example, width 100 and inset 10 give a box from (10, -6.7) to (90, 73.3).
        smileBounds = new RectF(this.inset, this.inset - this.width / 6, this.width - this.inset, this.width - this.inset - this.width / 6);
    }
}
