/*
 * Draws a red face: a mouth arc whose length is arcSweep, and eyes drawn either as dots or as
 * filled arcs depending on the showDots and showArcs flags. onMeasure builds the paint and all
 * three bounding rectangles from the measured width, which also sets every vertical position, so
 * onDraw needs an earlier measure. startTransition resets the flags and the sweep and runs a
 * single 2 s 0-to-1 animation through an ErrorToastAnimatorListener.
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

public class ErrorToastView extends View {
    private Paint paint;
    private ValueAnimator animator;

    private RectF arcBounds = new RectF();
    private RectF leftArcBounds = new RectF();
    private RectF rightArcBounds = new RectF();

    /**
     * Package-visible state; within this class it is only written by startTransition.
     */
    float angle = 0;
    float arcSweep = 0;

    private float width = 0;
    private float dotRadius = 0;
    private float inset = 0;

    boolean showDots = false;
    boolean showArcs = false;

    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 2.625 gives 26.25 + 0.5,
     * truncated to 26.
     */
    private int dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public ErrorToastView(Context context) {
        super(context);
    }

    public ErrorToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ErrorToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Unlike the spinning views, this animator has no repeat count, so it runs once.
     */
    public final void startTransition() {
        if (this.animator != null) {
            this.clearAnimation();
            this.showArcs = false;
            this.arcSweep = 0;
            this.showDots = false;
            this.angle = 0;
            this.animator.end();
        }

        this.animator = ValueAnimator.ofFloat(0, 1);
        this.animator.setDuration(2000);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new ErrorToastAnimatorListener(this));

        if (!this.animator.isRunning()) animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // One paint serves both styles, so the style is set before each group: a stroked mouth,
        // then filled eyes.
        this.paint.setStyle(Paint.Style.STROKE);
        // The arc starts at 210° and sweeps clockwise, so a sweep of 120 carries it over the top
        // of the oval to 330°.
        canvas.drawArc(arcBounds, 210, arcSweep, false, this.paint);

        this.paint.setStyle(Paint.Style.FILL);

        if (this.showDots) {
            canvas.drawCircle(this.inset + this.dotRadius + (this.dotRadius / 2), (this.width / 3), this.dotRadius, this.paint);
            canvas.drawCircle(this.width - this.inset - this.dotRadius - (this.dotRadius / 2), (this.width / 3), this.dotRadius, this.paint);
        }
        if (this.showArcs) {
            canvas.drawArc(leftArcBounds, 160, -220, false, this.paint);
            canvas.drawArc(rightArcBounds, 20, 220, false, this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#d9534f"));
        paint.setStrokeWidth(dpToPx(2.0f));

        this.width = getMeasuredWidth();
        this.inset = dpToPx(10f);
        this.dotRadius = dpToPx(3f);

        // The mouth oval is width - inset wide and width tall and is centred one width down, so
        // only its upper half lies inside a square view.
        arcBounds = new RectF(this.inset / 2, (this.width / 2), (this.width - this.inset / 2), (this.width * 3 / 2));
        leftArcBounds = new RectF(this.inset + this.dotRadius - this.dotRadius, (this.width / 3) - this.dotRadius,
                this.inset + this.dotRadius + this.dotRadius, (this.width / 3) + this.dotRadius);
        rightArcBounds = new RectF(this.width - this.inset - ((5 * this.dotRadius) / 2), (this.width / 3) - this.dotRadius,
                this.width - this.inset - (this.dotRadius / 2), (this.width / 3) + this.dotRadius);
    }
}
