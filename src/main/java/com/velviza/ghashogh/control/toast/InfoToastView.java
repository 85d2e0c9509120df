/*
 * Draws a blue figure: a horizontal line from margin to lineEnd and three optional pairs of dots
 * at one third of the width, each pair at slightly different horizontal offsets. onMeasure makes
 * the paint and the sizes from the measured width, which also fixes the vertical positions, and
 * starts the line at zero length. startSequence hides the pairs, shortens the line and runs one 2
 * s 0-to-1 animation through an InfoToastAnimatorListener.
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

public class InfoToastView extends View {
    private Paint paint;
    private ValueAnimator animator;

    float stage = 0;
    float viewWidth = 0;
    private float dotRadius = 0;

    float margin = 0;
    /**
     * The right end of the line; after measuring or restarting it equals margin, which gives a
     * line of zero length.
     */
    float lineEnd = 0;

    boolean showPairOne = false;
    boolean showPairThree = false;
    boolean showPairTwo = false;

    private int dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    public InfoToastView(Context context) {
        super(context);
    }

    public InfoToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs once rather than in a loop, and each call starts again from a blank figure.
     */
    public final void startSequence() {
        if (this.animator != null) {
            this.clearAnimation();
            this.showPairOne = false;
            this.showPairTwo = false;
            this.showPairThree = false;
            this.lineEnd = this.margin;
            this.stage = 0;
            this.animator.end();
        }

        this.animator = ValueAnimator.ofFloat(0, 1);
        this.animator.setDuration(2000);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new InfoToastAnimatorListener(this));

        if (!this.animator.isRunning()) animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        this.paint.setStyle(Paint.Style.STROKE);
        // The line's y comes from the width, so it sits 1.5 margins above the bottom of a square
        // view.
        canvas.drawLine(this.margin, this.viewWidth - this.margin * 3 / 2, this.lineEnd, this.viewWidth - this.margin * 3 / 2, this.paint);

        this.paint.setStyle(Paint.Style.FILL);

        // With a margin of 10 px and a dot radius of 3 px, pair one is centred at x = 13 and width
        // - 16, pair two at 14.5 and width - 17.5, and pair three at 16 and width - 13.
        if (this.showPairOne) {
            canvas.drawCircle(this.margin + this.dotRadius, this.viewWidth / 3, this.dotRadius, this.paint);
            canvas.drawCircle(this.viewWidth - this.margin - (this.dotRadius * 2), this.viewWidth / 3, this.dotRadius, this.paint);
        }

        if (this.showPairTwo) {
            canvas.drawCircle(this.margin + (this.dotRadius * 3 / 2), this.viewWidth / 3, this.dotRadius, this.paint);
            canvas.drawCircle(this.viewWidth - this.margin - ((5 * this.dotRadius) / 2), this.viewWidth / 3, this.dotRadius, this.paint);
        }

        if (this.showPairThree) {
            canvas.drawCircle(this.margin + (this.dotRadius * 2), this.viewWidth / 3, this.dotRadius, this.paint);
            canvas.drawCircle(this.viewWidth - this.margin - this.dotRadius, this.viewWidth / 3, this.dotRadius, this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        this.paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#337ab7"));
        paint.setStrokeWidth(dpToPx(2.0f));

        this.viewWidth = getMeasuredWidth();
        this.margin = dpToPx(10f);
        this.dotRadius = dpToPx(3f);
        this.lineEnd = this.margin;
    }
}
