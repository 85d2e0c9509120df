/*
 * Draws a diet dashboard with two parts. On the left is a radial chart of five concentric
 * 270-degree bands, one per meal. Each band is filled in proportion to its value over its goal and
 * tagged with a percentage callout. On the right are two smaller rings, for water glasses and for
 * calories, each with an icon and a value callout. onSizeChanged derives every position and the
 * band width from the size the base class stores, and onDraw combines those fields with goals,
 * values and consumed set through setValues. drawCallout builds pointer-shaped labels and places
 * their text through drawCenteredText.
 */
package com.velviza.ghashogh.control.chart.radial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

public final class NutritionRingView extends ChartBaseView
{

  /**
   * Float pi for the degree-to-radian conversions that place callouts.
   */
  private static final float PI = 3.1415927F;

  private Context context;
  /**
   * Vertical centers of the water ring, the radial chart and the calorie ring, at one quarter, one
   * half and three quarters of the height.
   */
  private int topRingY, centerY, bottomRingY;
  //left offset for drawing circles
  private int leftOffset;
  //x position for the right of circles
  private int rightX, bottomY;
  /**
   * arcWidth is the side of the radial chart's bounding square and arcRadius half of it, which
   * makes arcRadius about six band widths.
   */
  private int arcWidth, arcRadius;
  /**
   * unitStroke is the width of one meal band, arcRadius / 6 truncated; halfUnit centers a band's
   * stroke within its slot.
   */
  private int unitStroke, halfUnit;
  private Paint outerRingPaint;
  private Paint textPaint;
  private Paint outlinePaint, trackPaint, fillPaint, innerArcPaint;
  //1dp and 10dp in pixels
  private final float oneDp = DietApplication.dpToPx(1), tenDp = DietApplication.dpToPx(10);
  /**
   * Radius of both right-hand rings; they share the horizontal center ringCenterX.
   */
  private int ringRadius;

  private int ringCenterX;

  public NutritionRingView(Context context)
  {
    super(context);
    this.context = context;

    // No style is set here because onDraw switches trackPaint between a wide stroke for the
    // background band and fill for the percent sign on every draw.
    trackPaint = new Paint();
    trackPaint.setColor(ContextCompat.getColor(context, R.color.gray4));
    trackPaint.setAntiAlias(true);

    fillPaint = new Paint();
    fillPaint.setColor(ContextCompat.getColor(context, R.color.gray3));

    // Stroke width and shadow depend on unitStroke, so onSizeChanged sets them.
    innerArcPaint = new Paint();
    innerArcPaint.setStyle(Paint.Style.STROKE);
    innerArcPaint.setAntiAlias(true);

    outerRingPaint = new Paint();
    outerRingPaint.setStyle(Paint.Style.STROKE);
    outerRingPaint.setAntiAlias(true);
    outerRingPaint.setStrokeWidth(DietApplication.dpToPx(5));


    outlinePaint = new Paint();
    outlinePaint.setColor(ContextCompat.getColor(context, R.color.gray1));
    outlinePaint.setAntiAlias(true);
    outlinePaint.setStyle(Paint.Style.STROKE);
    outlinePaint.setStrokeWidth(oneDp);

    textPaint = new Paint();
    textPaint.setTextSize(DietApplication.resources.getDimension(R.dimen.textSize4));
    textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/text.ttf"));
    textPaint.setColor(ContextCompat.getColor(context, R.color.gray4));

    // Paint for callout numbers; drawCallout sets its color on each call.
    labelPaint = new Paint();
    labelPaint.setTextSize(DietApplication.resources.getDimension(R.dimen.textSize2));
    labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    labelPaint.setTextAlign(Paint.Align.LEFT);
    labelPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/number.ttf"));
  }

  private Paint labelPaint;

  /**
   * Draws a boxed label whose pointer tip sits at (x, y). The path climbs from the tip along two
   * short diagonals of unitStroke / 4 (11 pixels when unitStroke is 47). It then widens to half
   * the text width plus 3dp and closes a box one text height plus 3dp tall above the pointer. The
   * shape is filled with fillPaint, then stroked with outlinePaint, and the text baseline sits
   * just above the pointer.
   */
  private void drawCallout(Canvas canvas, float x, float y, String value, int color)
  {
    Path callout = new Path();
    labelPaint.setColor(color);
    // Measures into the shared textBounds to size the box; drawCenteredText measures again before
    // drawing.
    labelPaint.getTextBounds(value, 0, value.length(), textBounds);
    int textHeight = (int) (textBounds.height() + DietApplication.dpToPx(3));
    int textWidth = textBounds.width();
    int halfTextWidth = (int) (textWidth / 2 + DietApplication.dpToPx(3));
    int halfStrokeWidth = unitStroke / 4;

    callout.moveTo(x, y);
    callout.lineTo(x + halfStrokeWidth, y - halfStrokeWidth);
    callout.lineTo(x + halfTextWidth, y - halfStrokeWidth);
    callout.lineTo(x + halfTextWidth, y - textHeight - halfStrokeWidth);
    callout.lineTo(x - halfTextWidth, y - textHeight - halfStrokeWidth);
    callout.lineTo(x - halfTextWidth, y - halfStrokeWidth);
    callout.lineTo(x - halfStrokeWidth, y - halfStrokeWidth);
    callout.close();

    canvas.drawPath(callout, fillPaint);
    canvas.drawPath(callout, outlinePaint);

    //offset by 1dp to stay away from the stroke border
    drawCenteredText(canvas, labelPaint, value, x, y - halfStrokeWidth - 1 * oneDp, true, false);
  }

  /**
   * Subtracts the exact center of the measured bounds from x, and also from y when centerY is
   * true, so the glyphs' visual middle lands on the point. With centerY false, y stays the
   * baseline.
   */
  private void drawCenteredText(Canvas canvas, Paint paint, String text, float x, float y, boolean centerX, boolean centerY)
  {
    if (centerY)
    {
      paint.getTextBounds(text, 0, text.length(), textBounds);
      canvas.drawText(text, x - textBounds.exactCenterX(), y - textBounds.exactCenterY(), paint);
    } else if (!centerY)
    {
      paint.getTextBounds(text, 0, text.length(), textBounds);
      canvas.drawText(text, x - textBounds.exactCenterX(), y, paint);
    }
  }

  @Override
  protected final void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    //draw background track
    trackPaint.setStyle(Paint.Style.STROKE);
    // The style is reset on each draw because the percent-sign step below leaves trackPaint in
    // fill mode. A stroke five bands wide, centered 2.5 bands in from the chart edge, covers all
    // five meal bands at once.
    trackPaint.setStrokeWidth(unitStroke * 5);
    // Canvas angles run clockwise from 3 o'clock, so starting at 90 with sweep -270 goes from the
    // bottom through the right and top to the left. This leaves the lower-left quadrant empty for
    // the meal names.
    canvas.drawArc(
        new RectF(leftOffset + unitStroke * 2 + halfUnit,
            centerY - arcRadius + unitStroke * 2 + halfUnit,
            rightX - unitStroke * 2 - halfUnit,
            centerY + arcRadius - unitStroke * 2 - halfUnit
        ), 90, -270, false, trackPaint);

    // Band k's stroke is centered halfUnit + k bands in, so with width unitStroke it fills exactly
    // the slot between insets k and k + 1; arcRect0 is the outermost band and arcRect4 the
    // innermost.
    RectF arcRect4 = new RectF(leftOffset + halfUnit + unitStroke * 4, centerY - arcRadius + halfUnit + unitStroke * 4,
        rightX - halfUnit - unitStroke * 4, centerY + arcRadius - halfUnit - unitStroke * 4);
    RectF arcRect3 = new RectF(leftOffset + halfUnit + unitStroke * 3, centerY - arcRadius + halfUnit + unitStroke * 3,
        rightX - halfUnit - unitStroke * 3, centerY + arcRadius - halfUnit - unitStroke * 3);
    RectF arcRect2 = new RectF(leftOffset + halfUnit + unitStroke * 2, centerY - arcRadius + halfUnit + unitStroke * 2,
        rightX - halfUnit - unitStroke * 2, centerY + arcRadius - halfUnit - unitStroke * 2);
    RectF arcRect1 = new RectF(leftOffset + halfUnit + unitStroke, centerY - arcRadius + halfUnit + unitStroke,
        rightX - halfUnit - unitStroke, centerY + arcRadius - halfUnit - unitStroke);
    RectF arcRect0 = new RectF(leftOffset + halfUnit, centerY - arcRadius + halfUnit,
        rightX - halfUnit, centerY + arcRadius - halfUnit);

    int arcValue0, arcValue1, arcValue2, arcValue3, arcValue4;
    // The sweep is negative so progress follows the track's direction, and integer math gives -270
    // * 200 / 400 = -135 for half the goal. A zero goal yields no sweep instead of a division by
    // zero. Values above the goal sweep past the track's end, and values above about 7.9 million
    // overflow the product.
    arcValue0 = (goals[0] != 0 ? -270 * values[0] / goals[0] : 0);
    arcValue1 = (goals[1] != 0 ? -270 * values[1] / goals[1] : 0);
    arcValue2 = (goals[2] != 0 ? -270 * values[2] / goals[2] : 0);
    arcValue3 = (goals[3] != 0 ? -270 * values[3] / goals[3] : 0);
    arcValue4 = (goals[4] != 0 ? -270 * values[4] / goals[4] : 0);

    //draw actual value
    int[] progressColors = DietApplication.resources.getIntArray(R.array.progress_colors_light);

    int primaryColor = ContextCompat.getColor(context, R.color.colorPrimary);
    int accentColor = ContextCompat.getColor(context, R.color.colorAccent);


    //draw dinner
    innerArcPaint.setColor(accentColor);
    // The outermost band shows dinner (values[4]), and each inner band shows an earlier meal, down
    // to breakfast (values[0]) innermost.
    canvas.drawArc(arcRect0, 90, arcValue4, false, innerArcPaint);

    //draw snack 2
    innerArcPaint.setColor(accentColor);
    canvas.drawArc(arcRect1, 90, arcValue3, false, innerArcPaint);

    //draw lunch
    innerArcPaint.setColor(accentColor);
    canvas.drawArc(arcRect2, 90, arcValue2, false, innerArcPaint);

    //draw snack 1
    innerArcPaint.setColor(accentColor);
    canvas.drawArc(arcRect3, 90, arcValue1, false, innerArcPaint);

    //draw breakfast
    innerArcPaint.setColor(accentColor);
    canvas.drawArc(arcRect4, 90, arcValue0, false, innerArcPaint);

    //draw texts inside the arcs
    drawCenteredText(canvas, textPaint, " صبحانه", leftOffset + arcRadius - halfUnit, bottomY - halfUnit - unitStroke * 4, true, true);
    // Each meal name is centered on its band's row at the band's bottom end, half a band left of
    // the chart's vertical center line. The rows step up one unitStroke per meal from bottomY -
    // halfUnit, into the empty quadrant.
    drawCenteredText(canvas, textPaint, " میان وعده 1", leftOffset + arcRadius - halfUnit, bottomY - halfUnit - unitStroke * 3, true, true);
    drawCenteredText(canvas, textPaint, " نهار", leftOffset + arcRadius - halfUnit, bottomY - halfUnit - unitStroke * 2, true, true);
    drawCenteredText(canvas, textPaint, " میان وعده 2", leftOffset + arcRadius - halfUnit, bottomY - halfUnit - unitStroke, true, true);
    drawCenteredText(canvas, textPaint, " شام", leftOffset + arcRadius - halfUnit, bottomY - halfUnit, true, true);


    // outline rects around the arcs
    RectF outerOutlineArc = new RectF(leftOffset + unitStroke * 5, centerY - arcRadius + unitStroke * 5,
        rightX - unitStroke * 5, centerY + arcRadius - unitStroke * 5);

    // The outline rects lie on the band boundaries at insets 0 to 4; outerOutlineArc at inset five
    // marks the inner edge of the track and also bounds the filled center circle.
    RectF outlineRect4 = new RectF(leftOffset + unitStroke * 4, centerY - arcRadius + unitStroke * 4,
        rightX - unitStroke * 4, centerY + arcRadius - unitStroke * 4);
    RectF outlineRect3 = new RectF(leftOffset + unitStroke * 3, centerY - arcRadius + unitStroke * 3,
        rightX - unitStroke * 3, centerY + arcRadius - unitStroke * 3);
    RectF outlineRect2 = new RectF(leftOffset + unitStroke * 2, centerY - arcRadius + unitStroke * 2,
        rightX - unitStroke * 2, centerY + arcRadius - unitStroke * 2);
    RectF outlineRect1 = new RectF(leftOffset + unitStroke, centerY - arcRadius + unitStroke,
        rightX - unitStroke, centerY + arcRadius - unitStroke);
    RectF outlineRect0 = new RectF(leftOffset, centerY - arcRadius,
        rightX, centerY + arcRadius);

    //draw center circle
    canvas.drawArc(outerOutlineArc, 0, 360, false, primaryPaint);

    //draw % sign within center circle
    trackPaint.setTextSize(DietApplication.resources.getDimension(R.dimen.textSize0));
    trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    trackPaint.setStrokeWidth(oneDp);
    trackPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/text.ttf"));

    // The percent sign is centered on the chart's center point, inside the filled circle.
    drawCenteredText(canvas, trackPaint, "%", arcRadius + leftOffset, centerY, true, true);

    //draw outlines
    canvas.drawArc(outerOutlineArc, 180, 270, false, outlinePaint);

    // Outlines start at 180 and sweep +270, covering the same span as the track traced from its
    // other end.
    canvas.drawArc(outlineRect4, 180, 270, false, outlinePaint);

    canvas.drawArc(outlineRect3, 180, 270, false, outlinePaint);
    canvas.drawArc(outlineRect2, 180, 270, false, outlinePaint);
    canvas.drawArc(outlineRect1, 180, 270, false, outlinePaint);
    canvas.drawArc(outlineRect0, 180, 270, false, outlinePaint);

    // These two segments close the band stack's open ends: one across the left end at centerY and
    // one across the bottom end at the chart's center x.
    canvas.drawLine(leftOffset, centerY, leftOffset + unitStroke * 5, centerY, outlinePaint);
    canvas.drawLine(leftOffset + arcRadius, bottomY - unitStroke * 5,
        leftOffset + arcRadius, bottomY, outlinePaint);

    //we should translate all the degress by 90 to
    //get the angle on the unit circle
    arcValue0 += 90;
    // Every band starts at 90, so adding 90 to the sweep gives the absolute angle where its
    // progress ends; a half-full band ends at 90 - 135 = -45, up and to the right of the center.
    arcValue1 += 90;
    arcValue2 += 90;

    //convert to radians
    float valueRad0 = (arcValue0 * PI / 180);
    float valueRad1 = (arcValue1 * PI / 180);
    float valueRad2 = (arcValue2 * PI / 180);
    float valueRad3 = (arcValue3 + 90) * PI / 180;
    float valueRad4 = (arcValue4 + 90) * PI / 180;

    // Each tip sits on its band's outer edge, plus 1dp for the first four. Because arcRadius is
    // about 6 * unitStroke, breakfast's band lies one to two bands from the center, so its radius
    // is 2 * unitStroke + oneDp. Dinner's outer edge is arcWidth / 2.
    float labelX0 = leftOffset + arcRadius + (unitStroke * 2 + oneDp) * (float) Math.cos(valueRad0);
    float labelX1 = leftOffset + arcRadius + (unitStroke * 3 + oneDp) * (float) Math.cos(valueRad1);
    float labelX2 = leftOffset + arcRadius + (unitStroke * 4 + oneDp) * (float) Math.cos(valueRad2);
    float labelX3 = leftOffset + arcRadius + (unitStroke * 5 + oneDp) * (float) Math.cos(valueRad3);
    float labelX4 = leftOffset + arcRadius + (arcWidth / 2) * (float) Math.cos(valueRad4);

    // Canvas y grows downward, so negative angles give a negative sine and place the tip above
    // centerY.
    float labelY0 = centerY + (unitStroke * 2 + oneDp) * (float) Math.sin(valueRad0);
    float labelY1 = centerY + (unitStroke * 3 + oneDp) * (float) Math.sin(valueRad1);
    float labelY2 = centerY + (unitStroke * 4 + oneDp) * (float) Math.sin(valueRad2);
    float labelY3 = centerY + (unitStroke * 5 + oneDp) * (float) Math.sin(valueRad3);
    float labelY4 = centerY + (arcWidth / 2) * (float) Math.sin(valueRad4);

    //draw callouts
    int percent0 = (goals[0] != 0 ? values[0] * 100 / goals[0] : 0);
    // Percentages truncate toward zero, for example 150 of 400 gives 37, and are 0 when the goal
    // is 0.
    int percent1 = (goals[1] != 0 ? values[1] * 100 / goals[1] : 0);
    int percent2 = (goals[2] != 0 ? values[2] * 100 / goals[2] : 0);
    int percent3 = (goals[3] != 0 ? values[3] * 100 / goals[3] : 0);
    int percent4 = (goals[4] != 0 ? values[4] * 100 / goals[4] : 0);
    drawCallout(canvas, labelX0, labelY0, percent0 + "", primaryColor);
    drawCallout(canvas, labelX1, labelY1, percent1 + "", primaryColor);
    drawCallout(canvas, labelX2, labelY2, percent2 + "", primaryColor);
    drawCallout(canvas, labelX3, labelY3, percent3 + "", primaryColor);
    drawCallout(canvas, labelX4, labelY4, percent4 + "", primaryColor);


    //draw the rings by the right sides
    //
    //first, set the shapes for the rings
    //top ring (water)
    RectF waterRingRect = new RectF(ringCenterX - ringRadius, topRingY - ringRadius,
        ringCenterX + ringRadius, topRingY + ringRadius);

    //bottom ring (calories)
    RectF calorieRingRect = new RectF(ringCenterX - ringRadius, bottomRingY - ringRadius,
        ringCenterX + ringRadius, bottomRingY + ringRadius);


    //draw both backgrounds
    outerRingPaint.setColor(ContextCompat.getColor(context, R.color.gray4));
    // Both backgrounds start at 40 degrees, just below 3 o'clock, and sweep 260 degrees
    // counterclockwise over the top to 140. This leaves a 100-degree gap at the bottom.
    canvas.drawArc(waterRingRect, 40, -260, false, outerRingPaint);
    canvas.drawArc(calorieRingRect, 40, -260, false, outerRingPaint);

    //apply shadows to the rings drawn
    outerRingPaint.setShadowLayer(DietApplication.dpToPx(2), 0, 0, Color.BLACK);
    // The shadow set above applies only to the two progress arcs and is cleared right after them.
    float startingAngle = 40;
    float fullAngle = 260;
    int maxGlass = 8;
    float minGlass = 0;
    int maxCal = 1000;


    //angles are fractions of the 260 degree sweep that starts at 40 degrees
    float water = consumed;
    // values[5] is the calorie figure. In float math, 4 glasses give 4 * 260 / 8 = 130 degrees and
    // 500 calories give 500 * 260 / 1000 = 130 degrees. Counts above the maximums sweep past the
    // track's end.
    float calorie = values[5];
    float waterAngle = water * fullAngle / maxGlass;
    float calorieAngle = calorie * fullAngle / maxCal;

    //draw the rings
    outerRingPaint.setColor(ContextCompat.getColor(context, R.color.blueMedium2));
    // A negative sweep keeps progress running the same way as its background.
    canvas.drawArc(waterRingRect, startingAngle, -water * (fullAngle) / maxGlass, false, outerRingPaint);

    outerRingPaint.setColor(ContextCompat.getColor(context, R.color.orangeLight));
    canvas.drawArc(calorieRingRect, startingAngle, -calorie * fullAngle / maxCal, false, outerRingPaint);

    //clear the shadows
    outerRingPaint.setShadowLayer(0, 0, 0, Color.BLACK);

    //draw shadow lines between sections

    //draw marks at both ends of the calorie ring
    outerRingPaint.setColor(Color.BLACK);
    // Black marks at 40 and 140 degrees flag the two ends of the calorie track.
    canvas.drawArc(calorieRingRect, startingAngle, oneDp, false, outerRingPaint);
    canvas.drawArc(calorieRingRect, 140, oneDp, false, outerRingPaint);

    // Nine ticks for i from 0 to 8 step back 260 / 8 = 32.5 degrees at a time, from 40 to -220,
    // splitting the water track into one segment per glass.
    for (int i = 0; i <= maxGlass; i++)
      canvas.drawArc(waterRingRect, startingAngle + fullAngle * (minGlass - i) / maxGlass, oneDp, false, outerRingPaint);

    //draw the outline
    //bottom ring outlines
    canvas.drawArc(new RectF(ringCenterX - ringRadius - tenDp / 2, bottomRingY - ringRadius - tenDp / 2,
                ringCenterX + ringRadius + tenDp / 2, bottomRingY + ringRadius + tenDp / 2),
        startingAngle, -fullAngle, false, outlinePaint);
    // The two outlines per ring sit 5dp outside and 5dp inside the ring radius, framing the 5dp
    // progress stroke with a gap on both sides.
    canvas.drawArc(new RectF(ringCenterX - ringRadius + tenDp / 2, bottomRingY - ringRadius + tenDp / 2,
        ringCenterX + ringRadius - tenDp / 2, bottomRingY + ringRadius - tenDp / 2), startingAngle, -fullAngle, false, outlinePaint);

    //top ring outlines
    canvas.drawArc(new RectF(ringCenterX - ringRadius - tenDp / 2, topRingY - ringRadius - tenDp / 2,
                ringCenterX + ringRadius + tenDp / 2, topRingY + ringRadius + tenDp / 2),
        startingAngle, -fullAngle, false, outlinePaint);
    canvas.drawArc(new RectF(ringCenterX - ringRadius + tenDp / 2, topRingY - ringRadius + tenDp / 2,
        ringCenterX + ringRadius - tenDp / 2, topRingY + ringRadius - tenDp / 2), startingAngle, -fullAngle, false, outlinePaint);

    //draw water icon
    Bitmap waterBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_water);
    Bitmap walkBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.icon_exercise);
    // Icons are scaled to ringRadius wide with height kept in proportion using integer math; a 64
    // by 96 source at ringRadius 120 gets height 120 * 96 / 64 = 180.
    int waterIconHeight = ringRadius * waterBitmap.getHeight() / waterBitmap.getWidth();
    int walkIconHeight = ringRadius * walkBitmap.getHeight() / walkBitmap.getWidth();

    Bitmap waterIcon = DietApplication.scaleBitmap(waterBitmap, ringRadius, waterIconHeight);
    Bitmap walkIcon = DietApplication.scaleBitmap(walkBitmap, ringRadius, walkIconHeight);

    int waterWidth = waterIcon.getWidth();
    int waterHeight = waterIcon.getHeight();

    //draw water icon roughly in the center of the ring
    RectF waterIconRect = new RectF(ringCenterX - waterWidth / 2, topRingY - waterHeight / 2,
        ringCenterX + waterWidth / 2, topRingY + waterHeight / 2
    );

    // The walk icon's rect uses half-extents of size / 1.5, so it is drawn at 4/3 of its scaled
    // size, while the water icon keeps its scaled size.
    float walkWidth = walkIcon.getWidth();
    float walkHeight = walkIcon.getHeight();


    //and the walking icon
    RectF walkIconRect = new RectF(ringCenterX - walkWidth / 1.5f, bottomRingY - walkHeight / 1.5f,
        ringCenterX + walkWidth / 1.5f, bottomRingY + walkHeight / 1.5f
    );

    // With a destination rect, drawBitmap stretches the whole bitmap to fill that rect.
    canvas.drawBitmap(waterIcon, null, waterIconRect, null);
    canvas.drawBitmap(walkIcon, null, walkIconRect, null);

    // End angles of the two progress arcs, since each starts at 40 and sweeps backward by its
    // angle.
    float valueAngle0 = startingAngle - waterAngle;
    float valueAngle1 = startingAngle - calorieAngle;

    //draw callouts
    float labelXRing0 = ringCenterX + (ringRadius + oneDp) * (float) Math.cos(valueAngle0 * PI / 180);
    // Tips sit 1dp beyond each ring's centerline at the progress end; 4 glasses give 40 - 130 =
    // -90, directly above the water ring's center.
    float labelXRing1 = ringCenterX + (ringRadius + oneDp) * (float) Math.cos(valueAngle1 * PI / 180);

    float labelYRing0 = topRingY + (ringRadius + oneDp) * (float) Math.sin(valueAngle0 * PI / 180);
    float labelYRing1 = bottomRingY + (ringRadius + oneDp) * (float) Math.sin(valueAngle1 * PI / 180);

    //draw callouts
    drawCallout(canvas, labelXRing0, labelYRing0, consumed + "", progressColors[0]);
    // The calorie callout appends a unit suffix and uses the same orange as its ring.
    drawCallout(canvas, labelXRing1, labelYRing1, values[5] + " Cal", ContextCompat.getColor(context, R.color.orangeLight));
  }

  @Override
  protected final void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    // super runs first because it stores width and height, which every line below reads.
    super.onSizeChanged(w, h, oldw, oldh);
    // Example at 1080 by 600 with tenDp of 30: rightX = 720 - 30 = 690, which exceeds the height
    // of 600, so the square branch sets arcWidth 570, arcRadius 285, leftOffset 75, rightX 645 and
    // ringRadius 120. After that come bottomY 585, ringCenterX 870, unitStroke 47 and halfUnit 23.
    centerY = height / 2;
    topRingY = height / 4;
    bottomRingY = height - height / 4;
    leftOffset = (int) tenDp;
    rightX = (int) (width / 1.5f - tenDp);
    arcWidth = rightX - leftOffset;
    arcRadius = arcWidth / 2;
    ringRadius = h / 3 / 3;


    //fit square
    if (rightX > height)
    {
      // When the chart's right edge would pass the view's height, the chart shrinks to height -
      // tenDp and is centered on one third of the width, so its diameter fits vertically around
      // centerY.
      arcWidth = (int) (height - tenDp);
      arcRadius = arcWidth / 2;
      leftOffset = width / 3 - arcRadius;
      rightX = width / 3 + arcRadius;
      ringRadius = (int) (h / 4 - tenDp);
    }

    // Bottom edge of the radial chart, where the bands' open bottom ends and the meal names are
    // placed.
    bottomY = centerY + arcRadius;

    // The rings are centered w / 6 + tenDp in from the right edge, in the third of the width
    // beside the chart.
    ringCenterX = (int) (w - tenDp - w / 3 / 2);
    // For example, 285 / 6 = 47, so the five bands use 235 of the 285-pixel radius and the filled
    // center circle takes the rest.
    unitStroke = arcRadius / 6;
    halfUnit = unitStroke / 2;

    // Band width and shadow depend on the new unitStroke, so they are refreshed on every size
    // change.
    innerArcPaint.setStrokeWidth(unitStroke);
    innerArcPaint.setShadowLayer(unitStroke / 4, 0, 0, Color.BLACK);
  }
}
