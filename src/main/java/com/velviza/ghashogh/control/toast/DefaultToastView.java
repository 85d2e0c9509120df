/*
 * Draws a dark ring with nine short spokes around it that turn as progress goes from 0 to 1.
 * onMeasure creates both paints and takes the measured width as size, which serves both axes, so
 * onDraw depends on an earlier measure. startSpin replaces any running animator with a 2 s 0-to-1
 * loop that repeats without end and hands its updates to a DefaultToastAnimatorListener.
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

public class DefaultToastView extends View {
    private Paint trackPaint;
    private Paint dotPaint;
    private ValueAnimator animator;

    private float size = 0;
    private float dotLength;

    /**
     * onDraw reads this to offset every spoke; it is package-visible and nothing else in this
     * class writes it.
     */
    float progress = 0;

    /**
     * Truncates toward zero; for example, 3 dp at density 1.5 gives 4.5, which becomes 4 px.
     */
    private int dpToPx(float dp) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        return (int) (dp * metrics.density);
    }

    public DefaultToastView(Context context) {
        super(context);
    }

    public DefaultToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ends any previous animator first, so only the newest one drives progress.
     */
    public final void startSpin() {
        if (this.animator != null) {
            this.clearAnimation();
            this.animator.end();
            this.postInvalidate();
        }

        this.animator = ValueAnimator.ofFloat(0, 1);
        this.animator.setDuration(2000);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.setRepeatMode(ValueAnimator.RESTART);
        this.animator.addUpdateListener(new DefaultToastAnimatorListener(this));

        if (!this.animator.isRunning()) this.animator.start();
    }

    /**
     * The spin runs while the view is in a window: it stops when the toast goes and starts again if
     * the view is shown once more.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.animator != null && !this.animator.isRunning()) this.animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (this.animator != null) this.animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.drawCircle(this.size / 2, this.size / 2, this.size / 4, this.trackPaint);

        // Nine spokes sit at 40° steps. Adding progress * 40 moves each by up to one step, so
        // progress 1 matches progress 0 and the restart has no visible jump; for example, progress
        // 0.5 puts the first spoke at 20°. The int cast drops fractional degrees.
        for (int i = 0; i < 360; i += 40) {
            int angle = (int) (i + this.progress * 40);

            float x = (float)((this.size / 4) * Math.cos(angle * Math.PI / 180));
            float y = (float)((this.size / 4) * Math.sin(angle * Math.PI / 180));

            float xDot = (float) ((this.size / 4+this.dotLength) * Math.cos(angle * Math.PI / 180));
            float yDot = (float) ((this.size / 4+this.dotLength) * Math.sin(angle * Math.PI / 180));

            // Each spoke runs outward from the ring by dotLength. Subtracting from the centre
            // places it at angle + 180°, which leaves the evenly spaced pattern the same.
            canvas.drawLine(this.size / 2 - x, this.size / 2 - y, this.size / 2 - xDot, this.size / 2 - yDot, this.dotPaint);
        }

        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.parseColor("#222222"));
        trackPaint.setStrokeWidth(dpToPx(2.0f));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setColor(Color.parseColor("#222222"));
        dotPaint.setStrokeWidth(dpToPx(4.0f));

        dotLength = dpToPx(4);
        size = getMeasuredWidth();
    }
}
