/*
 * Draws a row of page dots for a ViewPager and animates the selected dot when the page changes.
 * setViewPager reads the page count and current page, onMeasure and placeDots work out the size
 * and the dot centres, and onPageSelected starts a ValueAnimator for the selected dot plus a
 * TransitionAnimator that drives the ink bar and dot scales through the package-level fields and
 * setters. onDraw paints the unselected dots, then the ink bar when both of its ends are set, then
 * the selected dot on top. Paging must go through onPageSelected, because onPageScrolled and
 * onPageScrollStateChanged do nothing.
 */
package com.velviza.ghashogh.control.indicator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * One dot per pager page. On a page change the selected dot slides to its new place while an "ink"
 * bar joins the old and new places and then retracts; the dots it passed over grow back in turn.
 */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener
{
    /**
     * Length of the selected dot's move, in milliseconds.
     */
    long duration = 400;
    Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * X centres of the dots, left to right. It stays null until placeDots runs with a non-zero
     * width and at least one page.
     */
    float[] dotPositions;
    float dotRadius;
    /**
     * X of the selected dot, which PositionUpdateListener updates as moveAnimator runs.
     */
    float currentPosition;
    // Edges of the ink bar; -1 while there is none.
    float leadPosition = -1;
    float trailPosition = -1;

    /**
     * Starts empty, and stopDotAnimations skips any null slots.
     */
    DotAnimator[] dotAnimators = new DotAnimator[0];
    ThresholdAnimator thresholdAnimator;
    // Set true when the selected dot starts moving and false when it arrives (AnimatingFlagListener).
    boolean isAnimating = false;

    private final int dotDiameter;
    private final int gap;
    private float dotCenterY;
    private int pageCount;
    private int currentPage;
    // 0 draws a dot whole; a value in (0, 1) draws it at that share of its radius while it grows
    // back. Only applied while the cascade dots are visible.
    private float[] dotScales = new float[0];
    private boolean dotsVisible;
    private ValueAnimator moveAnimator;

    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF inkBounds = new RectF();

    public InkPageIndicator(Context context)
    {
        this(context, null);
    }

    public InkPageIndicator(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public InkPageIndicator(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        // At density 2 this gives an 16px diameter, a 24px gap and an 8px radius. The int cast
        // truncates on fractional densities.
        dotDiameter = (int) (8 * density);
        gap = (int) (12 * density);
        dotRadius = dotDiameter / 2f;
        // The default unselected colour is white at half opacity.
        unselectedPaint.setColor(0x80FFFFFF);
        selectedPaint.setColor(Color.WHITE);
    }

    public final void setViewPager(ViewPager viewPager)
    {
        viewPager.addOnPageChangeListener(this);
        // A pager with no adapter gives zero pages, so nothing is measured wide or drawn.
        pageCount = viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
        currentPage = viewPager.getCurrentItem();
        // A new array of zeros, so every dot starts whole.
        dotScales = new float[pageCount];
        // The width depends on pageCount, so a new layout is needed. placeDots returns early while
        // the width is still 0 and runs again from onSizeChanged.
        requestLayout();
        placeDots();
    }

    public final void setPageIndicatorColor(int color)
    {
        unselectedPaint.setColor(color);
        invalidate();
    }

    public final void setCurrentPageIndicatorColor(int color)
    {
        selectedPaint.setColor(color);
        invalidate();
    }

    final void setDotScale(int index, float scale)
    {
        // Indexes outside the current page count are ignored.
        if (index < 0 || index >= dotScales.length) return;
        dotScales[index] = scale;
        postInvalidateOnAnimation();
    }

    final void stopDotAnimations()
    {
        for (DotAnimator dotAnimator : dotAnimators) if (dotAnimator != null) dotAnimator.cancel();
    }

    final void resetDots()
    {
        for (int i = 0; i < dotScales.length; i++) dotScales[i] = 0;
        postInvalidateOnAnimation();
    }

    /**
     * Whether the cascade's dot scales are drawn; when false every unselected dot is drawn whole.
     */
    final void setDotsVisible(boolean visible)
    {
        dotsVisible = visible;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // For example, 3 pages at density 2 measure 3*16 + 2*24 = 96px plus padding.
        int width = getPaddingLeft() + getPaddingRight() + pageCount * dotDiameter + Math.max(pageCount - 1, 0) * gap;
        int height = getPaddingTop() + getPaddingBottom() + dotDiameter;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        placeDots();
    }

    /**
     * Centres the row of dots in the view and puts the selected dot on the current page.
     */
    private void placeDots()
    {
        if (getWidth() == 0 || pageCount == 0) return;
        int required = pageCount * dotDiameter + (pageCount - 1) * gap;
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        // For example, a width of 200 with no padding and 96 required gives a first centre of 52 +
        // 8 = 60, and then 100 and 140.
        float left = getPaddingLeft() + (available - required) / 2f + dotRadius;
        dotPositions = new float[pageCount];
        for (int i = 0; i < pageCount; i++) dotPositions[i] = left + i * (dotDiameter + gap);
        dotCenterY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Clamped so that a current page beyond the count uses the last dot.
        currentPosition = dotPositions[Math.min(currentPage, pageCount - 1)];
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        // Selecting the page already shown starts no animation.
        if (position == currentPage) return;
        int was = currentPage;
        currentPage = position;
        // currentPage is updated even when the dots are not placed yet, so a later placeDots still
        // puts the selected dot on the right page.
        if (dotPositions == null || position >= dotPositions.length || was >= dotPositions.length) return;

        // A change during a running one starts from wherever the selected dot is now.
        if (moveAnimator != null) moveAnimator.cancel();
        if (thresholdAnimator != null) thresholdAnimator.cancel();
        stopDotAnimations();
        setDotsVisible(true);

        int steps = Math.abs(position - was);
        // The ink starts once the selected dot has covered a quarter of the way.
        float threshold = currentPosition + (dotPositions[position] - currentPosition) / 4;
        // A move to a higher page gets an AboveThreshold and a move to a lower page gets a
        // BelowThreshold, both built on the same point.
        thresholdAnimator = new TransitionAnimator(this, was, position, steps, position > was
                ? new AboveThreshold(this, threshold) : new BelowThreshold(this, threshold));
        thresholdAnimator.addListener(new IndicatorHideListener(this));

        // Starting from currentPosition rather than the old dot's centre means an interrupted move
        // carries on from where the dot is now.
        moveAnimator = ValueAnimator.ofFloat(currentPosition, dotPositions[position]);
        moveAnimator.setDuration(duration);
        moveAnimator.setInterpolator(interpolator);
        moveAnimator.addUpdateListener(new PositionUpdateListener(this));
        moveAnimator.addListener(new AnimatingFlagListener(this));
        moveAnimator.start();
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (dotPositions == null) return;

        for (int i = 0; i < dotPositions.length; i++)
        {
            // A scale of 0 stands for a whole dot, so only values above zero shrink a dot.
            float scale = dotsVisible && dotScales[i] > 0 ? dotScales[i] : 1;
            canvas.drawCircle(dotPositions[i], dotCenterY, dotRadius * scale, unselectedPaint);
        }

        if (leadPosition >= 0 && trailPosition >= 0)
        {
            // min and max allow the lead to be on either side of the trail. The bar is one dot
            // diameter high.
            inkBounds.set(Math.min(leadPosition, trailPosition), dotCenterY - dotRadius, Math.max(leadPosition, trailPosition), dotCenterY + dotRadius);
            // A corner radius equal to the dot radius gives the bar round ends that match the
            // dots.
            canvas.drawRoundRect(inkBounds, dotRadius, dotRadius, unselectedPaint);
        }

        // Drawn last so the selected dot sits on top of the ink bar and the unselected dots.
        canvas.drawCircle(currentPosition, dotCenterY, dotRadius, selectedPaint);
    }
}
