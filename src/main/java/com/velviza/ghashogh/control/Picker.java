/*
 * A hand-drawn vertical ruler picker. onSizeChanged derives the tick spacing from the view height
 * and resets the scroll offset, onDraw paints ticks and labels shifted by offsetY, and
 * onTouchEvent drags offsetY with the finger and clamps it. Every fifth tick carries a label
 * counting up from 0 to maxValue, and a wedge pointer stays fixed at the vertical center. stepSize
 * is zero until onSizeChanged runs, so sizing must happen before drawing or dragging gives
 * sensible results.
 */
package com.velviza.ghashogh.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

public class Picker extends ImageView {

	//painting variables
	private Paint textPaint, linePaint, pointerPaint, fadePaint;
	//size variables
	private float stepSize;
	//last touch position
	private float lastTouchY;
	//pixels offsets
	private float offsetY;
	private float baseOffset = 0;
	//values of picker
	private int value = 0;
	/**
	 * Highest label; onDraw stops after maxValue groups of five ticks, and the drag clamp caps the
	 * offset at this value.
	 */
	private int maxValue = 100;
	//left-right aligned picker
	private boolean leftAligned = true;
	//object needed by UI
	private final Rect textBounds = new Rect();

	public Picker(Context context) {
		super(context);
		initPaints();
	}

	public Picker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public Picker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	/**
	 * Reads colours and sizes through DietApplication, so its appContext and resources must be set before any
	 * Picker is built.
	 */
	private void initPaints() {

		fadePaint = new Paint();
		fadePaint.setStyle(Paint.Style.FILL_AND_STROKE);

		linePaint = new Paint();
		linePaint.setColor(ContextCompat.getColor(DietApplication.appContext, R.color.pickerLine));
		linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		linePaint.setStrokeWidth(DietApplication.resources.getDimension(R.dimen.widthLine));

		pointerPaint = new Paint();
		pointerPaint.setColor(ContextCompat.getColor(DietApplication.appContext, R.color.pickerPointer));
		pointerPaint.setStyle(Paint.Style.STROKE);
		pointerPaint.setStrokeWidth(DietApplication.resources.getDimension(R.dimen.widthPointer));
		pointerPaint.setAntiAlias(true);

		textPaint = new Paint();
		textPaint.setColor(ContextCompat.getColor(DietApplication.appContext, R.color.pickerLine));
		textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		textPaint.setTextSize(DietApplication.resources.getDimension(R.dimen.textNumberPicker));
		textPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		//draw the background
		canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), fadePaint);

		//draw the numbers;
		//variables of numbers
		int startX, wedgeX;
		float endX, minorEndX;
		// Left alignment puts the ticks on the left edge and the wedge's flat side on the right
		// edge, and the other setting mirrors this; major ticks reach a third of the width and
		// minor ticks a fifth.
		if (leftAligned) {
			wedgeX = getWidth();
			startX = 0;
			endX = (getWidth() / 3f);
			minorEndX = (getWidth() / 5f);
		} else {
			wedgeX = 0;
			startX = getWidth();
			endX = getWidth() - (getWidth() / 3f);
			minorEndX = getWidth() - (getWidth() / 5f);
		}

		float step = getHeight();
		int current = 0;
		int stepCounter = 0;
		// Walks upward from the bottom one stepSize at a time for 5*maxValue+1 ticks, so labels 0
		// to maxValue each get a major tick; for example, height 300 gives stepSize 10, and the
		// ruler reaches 50*maxValue pixels above the bottom.
		while (step >= getHeight() - (5 * stepSize) * maxValue) {
			if ((stepCounter) % 5 == 0) {
				canvas.drawLine(startX, step + offsetY, endX, step + offsetY, linePaint);
				textPaint.getTextBounds("" + current, 0, ("" + current).length(), textBounds);
				// exactCenterY is negative for text sitting above the baseline, so subtracting it
				// lowers the baseline until the label is centered on its tick.
				float textVerticalMiddlePos = step + offsetY - textBounds.exactCenterY();
				// The label is centered at two thirds of the width in left alignment and at one
				// third otherwise, which places it beyond the end of the major tick.
				float textHorizontalMiddlePos = leftAligned ? getWidth() - (getWidth() / 3f) : (getWidth() / 3f);
				textPaint.setTextAlign(Paint.Align.CENTER);
				canvas.drawText("" + current, textHorizontalMiddlePos, textVerticalMiddlePos, textPaint);
				current++;
				stepCounter = 0;
			} else {
				canvas.drawLine(startX, step + offsetY, minorEndX, step + offsetY, linePaint);
			}
			stepCounter++;
			step -= stepSize;
		}


		//draw selected
		Path wedgePath = new Path();
		// The wedge is a triangle two steps tall, with its base on the wedgeX edge and its tip at
		// the major-tick end, marking the value under the vertical center.
		wedgePath.moveTo(wedgeX, (getHeight() / 2) - stepSize);
		wedgePath.lineTo(endX, (getHeight() / 2));
		wedgePath.lineTo(wedgeX, (getHeight() / 2) + stepSize);
		wedgePath.close();

		canvas.drawPath(wedgePath, pointerPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		//recalculate step size and reset the offset
		stepSize = getHeight() / 30f;
		int baseValue = 0;
		// With baseValue 0 this yields -height/2, which moves label 0 from the bottom edge up to
		// the center pointer; for example, height 300 gives offsetY -150.
		offsetY = (5 * stepSize) * baseValue - (getHeight() / 2);

		// The shader depends on the height, so it is rebuilt whenever the size changes.
		fadePaint.setShader(new LinearGradient(0, 0, 0, getHeight(),
				new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT},
				new float[]{0, .3f, .5f, .7f, 1}, Shader.TileMode.CLAMP));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates keep the drag delta independent of the view's own
				// position.
				lastTouchY = event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				float currentY = event.getRawY();

				//calc offset
				offsetY += (currentY - lastTouchY);

				//keep the offset inside the value range
				if (((offsetY) / (stepSize / 2)) / 10 + ((getHeight() / 2) / (stepSize / 2)) / 10 < 0) {
					// The test above reduces to (offsetY + height/2) / (5*stepSize), the value
					// under the pointer; below 0 it pins offsetY at -height/2, which is value 0.
					// For example, height 300 and offsetY -170 give -0.4, so offsetY snaps to
					// -150.
					offsetY = -(getHeight() / 2);
				} else if (((offsetY) / (stepSize / 2)) / 10 + ((getHeight() / 2) / (stepSize / 2)) / 10 > maxValue) {
					// Above maxValue the offset is pinned so that the pointer sits exactly on
					// maxValue; with height 300 and maxValue 100 this is 5000-150 = 4850.
					offsetY = (5 * stepSize) * maxValue - (getHeight() / 2);
				}

				// Storing the position after every move makes the next delta relative to this
				// event rather than to the original press.
				lastTouchY = currentY;

				//re-draw the items
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				break;
		}

		// Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
		// coming to this view; without it no MOVE events would arrive.
		return true;
	}


}
