/*
 * Holds the data and view size that a radial diet chart subclass draws from: per-meal goals and
 * values, a water count and paints. The constructor sets a gradient background and builds paints
 * from color resources and from the theme's accent and primary colors. setValues stores the
 * caller's data, derives the five meal goals and calls postInvalidate so the next draw uses them.
 * onSizeChanged records the measured size, which a subclass reads after calling super.
 */
package com.velviza.ghashogh.control.chart.radial;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.TypedValue;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

public class ChartBaseView extends AppCompatImageView
{
    /**
     * Filled from getWidth and getHeight in onSizeChanged, so both stay zero until the first
     * layout pass.
     */
    public int width, height;
    public int consumed;
    /**
     * Five meal goals in the order breakfast, snack 1, lunch, snack 2, dinner, rewritten on every
     * setValues call.
     */
    public int[] goals = new int[5];
    /**
     * setValues replaces this with the caller's array by reference, so later changes to that array
     * show on the next redraw; indices 0 to 4 follow the goal order and index 5 is read by the
     * subclass as calories.
     */
    public int[] values = new int[6];
    private int[] customGoals = new int[5];
    private Paint grayPaint, orangePaint, greenPaint;
    private Paint accentPaint, borderPaint, thinBorderPaint;
    public Paint primaryPaint;
    private Paint textPaint, backgroundPaint;
    private int total = 0;
    /**
     * Scratch bounds shared with subclasses for measuring text; each measurement overwrites it.
     */
    public final Rect textBounds = new Rect();


    public ChartBaseView(Context context)
    {
        super(context);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_gradient));

        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);


        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(context, R.color.gray0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DietApplication.dpToPx(1.5f));

        thinBorderPaint = new Paint();
        thinBorderPaint.setColor(ContextCompat.getColor(context, R.color.gray0Transparent));
        thinBorderPaint.setStyle(Paint.Style.STROKE);
        thinBorderPaint.setStrokeWidth(DietApplication.dpToPx(1));

        TypedValue value = new TypedValue();
        // With resolveRefs true, value.data receives the resolved color; the same TypedValue is
        // reused below for colorPrimary, so the accent color must be read out first.
        context.getTheme().resolveAttribute(R.attr.colorAccent, value, true);
        int accentColor = value.data;


        accentPaint = new Paint();
        accentPaint.setColor(accentColor);
        accentPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        accentPaint.setAntiAlias(true);


        greenPaint = new Paint();
        greenPaint.setColor(ContextCompat.getColor(context, R.color.greenLight));
        greenPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        greenPaint.setAntiAlias(true);


        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        int primaryColor = value.data;
        primaryPaint = new Paint();
        primaryPaint.setColor(primaryColor);
        primaryPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        primaryPaint.setAntiAlias(true);

        orangePaint = new Paint();
        orangePaint.setColor(ContextCompat.getColor(context, R.color.orangeLight));
        orangePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        orangePaint.setAntiAlias(true);

        grayPaint = new Paint();
        grayPaint.setColor(ContextCompat.getColor(context, R.color.gray2));
        grayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        grayPaint.setAntiAlias(true);


        Paint redPaint = new Paint();
        redPaint.setColor(ContextCompat.getColor(context, R.color.redDarkTransparent));
        redPaint.setStyle(Paint.Style.FILL);


        textPaint = new Paint();
        textPaint.setColor(ContextCompat.getColor(context, R.color.gray0));
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(DietApplication.resources.getDimension(R.dimen.textSize4));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/text.ttf"));
        textPaint.setAntiAlias(true);

        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
    }

    /**
     * values and customGoals are stored before any parsing, so a null or non-numeric target, carb,
     * protein or fat throws NumberFormatException after those two fields have already changed.
     * When isCoach is true, customGoals needs at least five entries.
     */
    public final void setValues(int[] values, int[] customGoals, String target, String carb, String protein, String fat, int consumed, boolean isCoach)
    {
        this.values = values;
        this.customGoals = customGoals;
        int carbPerson = Integer.parseInt(carb);
        int proteinPerson = Integer.parseInt(protein);
        int fatPerson = Integer.parseInt(fat);
        // The fixed shares 20, 7, 35, 8 and 30 percent add to 100, but integer division truncates:
        // a target of 2000 gives 400, 140, 700, 160 and 600, while 1999 gives 399, 139, 699, 159
        // and 599, summing to 1995. A target above 61,356,675 overflows total * 35.
        total = Integer.parseInt(target);
        //goals are either the custom ones or fixed shares of the daily target
        if (isCoach)
        {
            // Coach goals are copied element by element, so later edits to customGoals reach goals
            // only on the next setValues call.
            goals[0] = this.customGoals[0];
            goals[1] = this.customGoals[1];
            goals[2] = this.customGoals[2];
            goals[3] = this.customGoals[3];
            goals[4] = this.customGoals[4];
        } else
        {
            //breakfast
            goals[0] = total * 20 / 100;
            //snack 1
            goals[1] = total * 7 / 100;
            //lunch
            goals[2] = total * 35 / 100;
            //snack 2
            goals[3] = total * 8 / 100;
            //dinner
            goals[4] = total * 30 / 100;
        }

        this.consumed = consumed;
        // postInvalidate only schedules a redraw and can be called off the UI thread; the new
        // values are drawn in a later onDraw.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored here so that subclass overrides, which call super first, can build their layout
        // from width and height.
        width = getWidth();
        height = getHeight();

    }
}
