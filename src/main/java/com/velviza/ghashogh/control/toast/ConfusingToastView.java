/*
 * Draws two copies of a small orange spiral, each turned by rotation around its own centre, above
 * a straight line. onMeasure records the size, builds the paint and renders the spiral once into a
 * view-sized bitmap. onDraw only stamps that bitmap twice and draws the line, so it relies on
 * onMeasure having run. startSpin and the window callbacks control a looping ValueAnimator whose
 * updates go to a ConfusingToastAnimatorListener.
 */
package com.velviza.ghashogh.control.toast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class ConfusingToastView extends View {
    private Paint paint;
    private ValueAnimator animator;

    private float width = 0;
    private float height = 0;

    private Bitmap bitmap;
    /**
     * Degrees passed to canvas.rotate; it is package-visible and nothing else in this class writes
     * it.
     */
    float rotation = 0;

    /**
     * Returns an unrounded float; for example, 1.5 dp at density 2 gives 3.0 px.
     */
    private float dpToPx(float dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        return dp * (displayMetrics.density);
    }

    public ConfusingToastView(Context context) {
        super(context);
    }

    public ConfusingToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfusingToastView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Ends any previous animator first so two never run at once. The new one loops 0→1 every 2 s
     * until the view leaves its window.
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
        this.animator.addUpdateListener(new ConfusingToastAnimatorListener(this));

        if (!animator.isRunning()) {
            animator.start();
        }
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

        // The bitmap holds the spiral at its centre, so shifting it back by half its size puts the
        // spiral's centre on the pivot, at a quarter of the width and two fifths of the height.
        canvas.rotate(rotation, width / 4, height * 2 / 5);
        canvas.drawBitmap(this.bitmap, (width / 4) - (this.bitmap.getWidth() / 2f), (height * 2 / 5) - (this.bitmap.getHeight() / 2f), paint);

        canvas.restore();
        canvas.save();

        canvas.rotate(rotation, width * 3 / 4, height * 2 / 5);
        canvas.drawBitmap(this.bitmap, (width * 3 / 4) - (this.bitmap.getWidth() / 2f), (height * 2 / 5) - (this.bitmap.getHeight() / 2f), paint);

        canvas.restore();

        // The shared paint still has the 1.7 dp spiral stroke, so the line's width is set here
        // before drawing.
        paint.setStrokeWidth(dpToPx(2.0f));
        canvas.drawLine(width / 4, height * 3 / 4, width * 3 / 4, height * 3 / 4, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.width = getMeasuredWidth();
        this.height = getMeasuredHeight();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FE9D4D"));

        Path path = new Path();

        // The spiral is four half circles around the view centre that alternate between top and
        // bottom halves. Each oval grows by 3 dp sideways and 3 dp in height, which gives
        // diameters of 3, 6, 9 and 12 dp.
        RectF oval = new RectF(this.width / 2 - this.dpToPx(1.5f), this.height / 2 - this.dpToPx(1.5f), this.width / 2 + this.dpToPx(1.5f), this.height / 2 + this.dpToPx(1.5f));
        path.addArc(oval, 180, 180);

        oval.set(oval.left - this.dpToPx(3.0f), oval.top - this.dpToPx(1.5f), oval.right, oval.bottom + this.dpToPx(1.5f));
        path.addArc(oval, 0, 180);

        oval.set(oval.left, oval.top - this.dpToPx(1.5f), oval.right + this.dpToPx(3.0f), oval.bottom + this.dpToPx(1.5f));
        path.addArc(oval, 180, 180);

        oval.set(oval.left - this.dpToPx(3.0f), oval.top - this.dpToPx(1.5f), oval.right, oval.bottom + this.dpToPx(1.5f));
        path.addArc(oval, 0, 180);

        // Rebuilt on every measure pass at the full measured size; the spiral is drawn into it
        // only here.
        this.bitmap = Bitmap.createBitmap((int) width, (int) height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(this.bitmap);

        paint.setStrokeWidth(dpToPx(1.7f));
        c.drawPath(path, paint);
    }
}
