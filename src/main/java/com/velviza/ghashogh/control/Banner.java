/*
 * Custom image view that paints an animated banner: a bar that grows from the left edge by
 * progress, an accent circle and a text label that ride ahead of it, and two colored wedges with a
 * zero-prefixed number placed relative to offsetX. onSizeChanged turns the view size into the
 * pixel geometry that onDraw reads, so the shapes get their sizes only once it has run. Setters
 * change paints or text. startSlide zeroes progress and hands the view to a BannerScroller on a
 * new thread. reset puts the wedges back at the right edge.
 */
package com.velviza.ghashogh.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

public class Banner extends AppCompatImageView {

    /**
     * Reused by drawCenteredText for every measurement, so its contents are valid only inside one
     * call.
     */
    private final Rect textBounds = new Rect();
	private Paint numberPaint;
	private Paint accentPaint;
    private Paint firstWedgePaint;
    private Paint secondWedgePaint;
	private Paint labelPaint;

	private int centerY;
	private int centerX;
    private String label;
    private float segmentWidth;
    private int innerTopY;
	/**
	 * Package-visible; recomputed as width / 1.8 on each size change, e.g. 500 for a 900 px wide
	 * view.
	 */
	float slideWidth;
    private int topY;
    private int bottomY;
    private int innerBottomY;
    private int circleRadius;
    private int number;
    private float halfSegmentWidth;

    /**
     * Pixels travelled by the bar, circle and label; package-visible, so other classes in the
     * package can advance it. The circle is centred at progress - centerX and the label three
     * radii further left, so both enter from off-screen left; with centerX 450 the circle's centre
     * reaches x 0 at progress 450.
     */
    float progress = 0.0f;
    /**
     * Left x of the wedge group and number; set to the view width so they start just past the
     * right edge.
     */
    float offsetX = 0.0f;

	public Banner(final Context context) {
        super(context);
        initPaints();
    }

    public Banner(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public Banner(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

	/**
	 * 	Draws the text centered on the given point
	 */
	private void drawCenteredText(final Canvas canvas, final Paint paint, final String text, final float cx, final float cy) {
		// getTextBounds gives the glyph box relative to the baseline origin; subtracting its exact
		// centre from the target point puts the box's middle on (cx, cy), so vertical centring
		// follows the real glyph height.
		paint.getTextBounds(text, 0, text.length(), textBounds);
		canvas.drawText(text, cx - textBounds.exactCenterX(), cy - textBounds.exactCenterY(), paint);
	}

	/**
	 * Reads DietApplication's static resources and appContext, so those must be ready before any
	 * constructor runs; both text paints load their typefaces from bundled font assets.
	 */
	private void initPaints() {
        numberPaint = new Paint();
        numberPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        numberPaint.setAntiAlias(true);
        numberPaint.setTextSize(DietApplication.resources.getDimension(R.dimen.textBannerNumber));
        numberPaint.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/number.ttf"));

        accentPaint = new Paint();
        accentPaint.setColor(ContextCompat.getColor(DietApplication.appContext, R.color.colorAccent));
        accentPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        labelPaint = new Paint();
        labelPaint.setColor(ContextCompat.getColor(DietApplication.appContext, R.color.white));
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(getResources().getDimension(R.dimen.textBannerBackground));
        labelPaint.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
        labelPaint.setTextAlign(Paint.Align.CENTER);

        firstWedgePaint = new Paint();
        firstWedgePaint.setAntiAlias(true);
        firstWedgePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        secondWedgePaint = new Paint();
        secondWedgePaint.setAntiAlias(true);
        secondWedgePaint.setStyle(Paint.Style.FILL_AND_STROKE);
	}

    public final void startSlide() {
		progress = 0f;

		// Each call starts a separate thread running a BannerScroller built with this view.
		final Thread thread = new Thread(new BannerScroller(this));
		thread.start();
	}
	
	/**
	 * Drawn as "0" followed by the value, so 7 shows as 07 and 12 as 012. There is no invalidate
	 * here or in setLabel, unlike setWedgeColors, so the change appears on the next redraw.
	 */
	public final void setNumber(final int number) {
		this.number = number;
	}

    public final void setWedgeColors(final int firstColor, final int secondColor) {
        firstWedgePaint.setColor(firstColor);
        secondWedgePaint.setColor(secondColor);
        invalidate();
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

	public final void reset() {
		progress = 0;
		// The view width is the same start position that onSizeChanged sets.
		offsetX = getWidth();
		invalidate();
	}

    public final void setNumberColor(int color) {
        numberPaint.setColor(color);
    }

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

        // Drawn first so the progress bar, circle and front wedge paint over it. With offsetX 0
        // and the 900x500 example geometry its corners are (0,400), (50,450), (400,100) and
        // (350,50).
        final Path secondWedge = new Path();
        secondWedge.moveTo(offsetX, bottomY);
        secondWedge.lineTo(offsetX + halfSegmentWidth, innerBottomY);
        secondWedge.lineTo(offsetX + segmentWidth * 3 + halfSegmentWidth * 2, topY);
        secondWedge.lineTo(offsetX + segmentWidth * 3 + halfSegmentWidth, innerTopY);
        secondWedge.close();

        canvas.drawPath(secondWedge, secondWedgePaint);

		// Draw progress bar
        canvas.drawRect(new Rect(0, topY, (int) (0 + progress), bottomY), numberPaint);

		// Draw the circle
        canvas.drawCircle(-centerX + progress, centerY, circleRadius, accentPaint);

        // Parallelogram between innerBottomY and innerTopY; with offsetX 0 its corners are
        // (50,450), (150,50), (350,50) and (250,450). The number is centred at offsetX + 200 in
        // that geometry.
        final Path firstWedge = new Path();
        firstWedge.moveTo(offsetX + halfSegmentWidth, innerBottomY);
        firstWedge.lineTo(offsetX + segmentWidth + halfSegmentWidth, innerTopY);
        firstWedge.lineTo(offsetX + segmentWidth * 3 + halfSegmentWidth, innerTopY);
        firstWedge.lineTo(offsetX + segmentWidth * 2 + halfSegmentWidth, innerBottomY);
        firstWedge.close();

        canvas.drawPath(firstWedge, firstWedgePaint);

		// Draw label
        drawCenteredText(canvas, labelPaint, label, -centerX - circleRadius * 3 + progress, centerY);

        // Draw number
        drawCenteredText(canvas, numberPaint, "0" + number, offsetX + segmentWidth * 3 / 2 + halfSegmentWidth, centerY);
	}

	@Override
	protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Example for a 900x500 view: centerY 250, centerX 450, topY 100, bottomY 400,
        // circleRadius 27 (500 / 18 truncated).
        centerY = getHeight() / 2;
        centerX = getWidth() / 2;
        topY = getHeight() / 5;
        bottomY = getHeight() - topY;
        circleRadius = getHeight() / 18;

        // In that example innerBottomY is 450 and innerTopY is 50, so the wedges reach half a topY
        // band beyond the bar's edges.
        innerBottomY = bottomY + topY / 2;
        innerTopY = topY - topY / 2;
        slideWidth = getWidth() / 1.8f;
        // segmentWidth 100 and halfSegmentWidth 50 there; every wedge x is offsetX plus a sum of
        // these.
        segmentWidth = getWidth() / 9f;
        halfSegmentWidth = segmentWidth / 2f;

        offsetX = getWidth();
	}

}
