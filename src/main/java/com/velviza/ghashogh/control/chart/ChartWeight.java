/*
 * Custom image view that draws a user's weight over time as a line chart. The constructor's init
 * reads nonzero readings from the diet table and finds their range. It then builds one value per
 * day, from the sign-up day to the latest reading, and days without a reading carry the last
 * weight forward. onSizeChanged lays out the chart area from the view size and that day count.
 * onDraw draws the axes, a ten-row grid, weight and date labels, the line and an end marker, then
 * passes the daily map to the listener.
 */
package com.velviza.ghashogh.control.chart;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.PersianDate;
import com.velviza.ghashogh.helper.DietApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

public class ChartWeight extends AppCompatImageView {


    private Paint axisPaint;
    private Paint gridPaint;
    private Paint textPaint;
    private Paint linePaint;
    private Paint pointPaint;

    private final Rect textBounds = new Rect();
    private int viewWidth;
    private int viewHeight;

    private int chartLeft;
    private int chartRight;
    private int chartTop;
    private int chartBottom;

    private int chartWidth;
    private int chartHeight;

    /**
     * Pixel width of one day slot and pixel height of one grid row, both set in onSizeChanged.
     */
    private float xStep;
    private float yStep;

    /**
     * Number of x slots: the days from start to latest inclusive, plus one empty slot on the right
     * (see the count at the end of init).
     */
    private int dayCount = 1;
    /**
     * Weight range of the y axis. Both stay zero until the first nonzero reading seeds them, and
     * both are then widened by 2 on each side.
     */
    private float maxWeight = 0;
    private float minWeight = 0;
    private long latestTimestamp;


    private LinkedHashMap weightsByDate = new LinkedHashMap();
    /**
     * Maps each day-start timestamp to a weight, with one entry per day in chronological insertion
     * order; onDraw plots this map and hands it to the listener.
     */
    private LinkedHashMap dailyWeights = new LinkedHashMap();

    public ChartDataListener listener;

    public ChartWeight(Context context) {
        super(context);
        init();
    }

    public ChartWeight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartWeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Draws the text centered on the provided point and returns twice its height.
     */
    private float drawCenteredText(Canvas c, Paint p, String text, float x,
                                   float
                                           y) {
        p.getTextBounds(text, 0, text.length(), textBounds);
        c.drawText(text, x - textBounds.exactCenterX(), y -
                textBounds.exactCenterY(), p);
        // onDraw keeps this value as the room that one rotated date label needs along the x axis.
        return textBounds.height() * 2.0F;
    }

    private void init() {
        // Setup paint for Y and X axis
        axisPaint = new Paint();
        axisPaint.setColor(ContextCompat.getColor(DietApplication.appContext, R.color.colorAccent));
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(DietApplication.dpToPx(2.0F));
        axisPaint.setAntiAlias(true);

        // Setup paint for grids
        gridPaint = new Paint();
        gridPaint.setColor(ContextCompat.getColor(DietApplication.appContext, R.color.gray4));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(DietApplication.dpToPx(1.0F));

        // Setup paint for text
        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(DietApplication.appContext, R.color.gray4));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(DietApplication.resources.getDimension(R.dimen.textSize4));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
        textPaint.setAntiAlias(true);

        // Setup paint for line
        linePaint = new Paint();
        linePaint.setColor(ContextCompat.getColor(DietApplication.appContext, R.color.colorAccent));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DietApplication.dpToPx(2.0F));
        linePaint.setAntiAlias(true);

        // Setup paint for end-point
        pointPaint = new Paint();
        pointPaint.setColor(ContextCompat.getColor(DietApplication.appContext, R.color.colorAccent));
        pointPaint.setStyle(Paint.Style.STROKE);
        pointPaint.setStrokeWidth(DietApplication.dpToPx(2.0F));
        pointPaint.setAntiAlias(true);


        // Load the recorded weights from the database and build one value per day

        long startCountTimeStamp = DietApplication.prefs.getLong("date_sign_up", 0);

        // Cuts the stored time back to the start of its day in epoch milliseconds; for example,
        // 90,000,000 becomes 86,400,000.
        startCountTimeStamp = startCountTimeStamp - (startCountTimeStamp % (1000 * 60 * 60 * 24));
        Cursor cursor = DietApplication.database.rawQuery("SELECT weight_today," +
                "timestamp_today FROM diet", null);

        // With no stored sign-up date, the first row's timestamp is used and saved. The cursor is
        // then put back before that row, so the loop below reads it too.
        if (startCountTimeStamp == 0 && cursor.moveToFirst()) {
            startCountTimeStamp = cursor.getLong(cursor.getColumnIndex("timestamp_today"));
            DietApplication.prefs.edit().putLong("date_sign_up", startCountTimeStamp).apply();
            cursor.moveToPosition(-1);
        }

        while (cursor.moveToNext()) {
            // Column 0 is weight_today and column 1 is timestamp_today, in query order; rows with
            // a zero weight are skipped.
            float tempWeight = cursor.getFloat(0);

            if (tempWeight != 0) {
                if (latestTimestamp == cursor.getLong(1)) {
                    for (long key : (Set<Long>) weightsByDate.keySet()) {
                        if (latestTimestamp ==
                                (float) weightsByDate.get(key)) {
                            weightsByDate.remove(key);
                        }
                    }
                }
                weightsByDate.put(cursor.getLong(1), tempWeight);
                latestTimestamp = cursor.getLong(1);
                // If both are still zero, this is the first kept reading, so it seeds the range
                // before the comparisons below.
                if (maxWeight == 0 && minWeight == 0) {
                    maxWeight = tempWeight;
                    minWeight = tempWeight;
                }
                if (tempWeight > maxWeight) {
                    maxWeight = tempWeight;
                }

                if (tempWeight < minWeight) {
                    minWeight = tempWeight;
                }
            }
        }

        cursor.close();

        // With no reading yet, the chart ends on the start day, ranged around its saved weight.
        if (latestTimestamp == 0) {
            latestTimestamp = startCountTimeStamp;
            maxWeight = minWeight = DietApplication.prefs.getFloat("user_weight", 0);
        }

        // Adds two units of margin on each side, so readings of 70 and 72 give an axis from 68 to
        // 74.
        maxWeight += 2;
        minWeight -= 2;

        latestTimestamp = latestTimestamp - (latestTimestamp % (1000 * 60 * 60 * 24));

        // dayCount starts at 1, adds the whole days between start and latest, then adds one more;
        // a latest day three days after start gives 1 + 3 + 1 = 5 slots for four daily values.
        dayCount += (int) ((latestTimestamp - startCountTimeStamp) / (1000 * 60 * 60 * 24));
        dayCount++;

        // The start day always plots the saved user_weight, even if it has a reading, because the
        // loop below leaves the start day out of matching.
        dailyWeights.put(startCountTimeStamp, DietApplication.prefs.getFloat("user_weight", 0));

        boolean noReading = true;

        float currentw = DietApplication.prefs.getFloat("user_weight", 0);

        // Steps one day at a time. A reading is used only when its key exactly equals that day's
        // start; otherwise the last known weight is carried forward. Putting the start key again
        // keeps its first position in the map.
        for (long time = startCountTimeStamp; time <= latestTimestamp; time += 1000 * 60 * 60 * 24) {
            noReading = true;
            for (long key : (Set<Long>) weightsByDate.keySet()) {
                if (time == key && time != startCountTimeStamp) {
                    dailyWeights.put(key, weightsByDate.get(key));
                    currentw = (float) weightsByDate.get(key);
                    noReading = false;
                }
            }
            if (noReading) {
                dailyWeights.put(time, currentw);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw x and y axis lines
        canvas.drawLine(chartLeft, chartTop, chartLeft, chartBottom, axisPaint);
        canvas.drawLine(chartLeft, chartBottom, chartRight, chartBottom, axisPaint);

        // Draw horizontal Grid and Y axis Label
        float dw = maxWeight - minWeight;
        float labelSpacing = 0;
        float labelsLength = 0;
        int labelStep;

        // Draws ten grid rows, with row y placed yStep*y above the bottom, so row 10 lands on
        // chartTop. Each row's label is minWeight + dw*y/10, so an axis from 68 to 74 is labelled
        // 68.6 up to 74; the trailing spaces push the centred digits to the left of the axis.
        for (int y = 1; y <= 10; y++) {
            canvas.drawLine(chartLeft, chartBottom - (yStep * y),
                    chartRight, chartBottom - (yStep * y), gridPaint);

            DecimalFormat df = new DecimalFormat("##.#");
            String yLabel = df.format(((dw / 10) * y) + minWeight);
            yLabel += "  ";
            drawCenteredText(canvas, textPaint, yLabel, chartLeft,
                    chartBottom - (yStep * y));
        }

        // Draw vertical grid
        ArrayList dateLabels = new ArrayList();
        for (long mapKey : (Set<Long>) dailyWeights.keySet()) {
            String date = new PersianDate(mapKey).formatDate();
            date = "  " + date;
            dateLabels.add(date);
        }

        for (int x = 1; x <= dayCount; x++) {
            canvas.drawLine(chartLeft + (xStep * x), chartTop, chartLeft + (xStep * x),
                    chartBottom, gridPaint);

            // Draw X axis label
            if (x < dayCount) {
                canvas.save();
                // Rotating by -90 about the view centre and drawing at these shifted coordinates
                // centres each label on (chartLeft + xStep*x, chartBottom) on screen, with the
                // text running vertically.
                canvas.rotate(-90, viewWidth / 2, viewHeight / 2);
                // The first and last labels are always drawn. The first one also sets
                // labelSpacing, which the middle labels depend on, so slot 1 has to be drawn
                // first.
                if (x == 1 || x == (dayCount - 1)) {
                    labelSpacing = drawCenteredText(canvas, textPaint, (String) dateLabels.get(x-1),
                            (viewWidth / 2) - (chartBottom - (viewHeight / 2)),
                            (viewHeight / 2) - ((viewWidth / 2) - ((chartLeft + (xStep * x)))));


                    labelsLength = labelSpacing * (dayCount-1);
                } else {
                    // Find the smallest label step whose labels fit the chart width
                    for (labelStep = 1; labelStep < 50; labelStep++) {
                        // Integer division counts how many labels this step would show. For
                        // example, spacing 40, dayCount 31 and about 561 px of room give 1200,
                        // then 600, then 400 at step 3, so every third day gets a label.
                        labelsLength = labelSpacing * ((dayCount - 1) / labelStep);
                        if (labelsLength < (chartWidth - (xStep * 2))) {
                            break;
                        }
                    }
                    // If no step below 50 fits, labelsLength still fails the test below, so only
                    // first and last labels show.
                    if (labelStep >= 50) {
                        labelStep = 1;
                    }

                    if (labelsLength < (chartWidth - (xStep * 2))) {
                        if (x % labelStep == 0) {
                            drawCenteredText(canvas, textPaint, (String) dateLabels.get(x-1),
                                    (viewWidth / 2) - (chartBottom - (viewHeight / 2)),
                                    (viewHeight / 2) - ((viewWidth / 2) - ((chartLeft + (xStep * x)))));
                        }
                    }
                }
                canvas.restore();
            }
        }

        ArrayList dayKeys = new ArrayList(dailyWeights.keySet());
        // The last key in insertion order is the latest day, which is where the end circle goes.
        long latestMapKey = (long) dayKeys.get(dailyWeights.keySet().size() - 1);
        int x = 0;
        float finalXPoint = 0;
        float finalYPoint = 0;

        Path path = new Path();
        boolean isFirst = true;
        for (long mapKey : (Set<Long>) dailyWeights.keySet()) {
            x++;
            // Each value sits above chartBottom by its fraction of the weight range times
            // chartHeight, so 70 on a 68 to 74 axis is a third of the way up.
            if (isFirst) {
                isFirst = false;
                path.moveTo(chartLeft + xStep * x, chartBottom - chartHeight *
                        ((float) dailyWeights.get(mapKey) - minWeight) / (maxWeight - minWeight));
            } else {
                path.lineTo(chartLeft + xStep * x, chartBottom - chartHeight *
                        ((float) dailyWeights.get(mapKey) - minWeight) / (maxWeight - minWeight));
                if (mapKey == latestMapKey) {
                    finalXPoint = chartLeft + xStep * x;
                    finalYPoint = chartBottom - chartHeight *
                            ((float) dailyWeights.get(mapKey) - minWeight) / (maxWeight - minWeight);
                }
            }
        }
        canvas.drawPath(path, linePaint);

        canvas.drawCircle(finalXPoint, finalYPoint, DietApplication.dpToPx(3.0F), pointPaint);

        if (listener != null) {
            listener.onDataReady(dailyWeights);
        }
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        viewWidth = xNew;
        viewHeight = yNew;

        // Margins are a tenth of the width on the left and right, a tenth of the height on top and
        // a fifth at the bottom, where date labels are drawn. A 1000 by 800 view gives left 100,
        // right 900, top 80 and bottom 640.
        chartLeft = viewWidth / 10;
        chartRight = viewWidth - chartLeft;
        chartTop = viewHeight / 10;
        chartBottom = viewHeight - (chartTop * 2);

        chartWidth = chartRight - chartLeft;
        chartHeight = chartBottom - chartTop;

        // yStep splits the height into ten grid rows. xStep divides the width by dayCount, which
        // init sets in the constructor, so it is known before any size change.
        yStep = chartHeight / 10f;
        xStep = (float) chartWidth / (float) dayCount;
    }
}
