package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.Spinner;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Runs when the unit changes. It records the chosen unit and recomputes tv1 and the four nutrient
 * rows from the amount already typed, with the same formula as the amount watcher. The selected
 * position is passed in rather than read from the spinner.
 */
final class NutrientSpinnerSelectListener implements Spinner.OnItemSelectedListener {

    private int[] selectedUnit;
    private ArrayList units;
    private TextInputLayoutCustom dialogEditText1;
    private TextViewCustom tv1;
    private DecimalFormat df;
    private int defaultAmount;
    private ArrayList factors;
    private Cursor cursor;
    private LinearLayout linear1;
    private TextViewCustom tvSelectedNutrient1;
    private LinearLayout linear2;
    private TextViewCustom tvSelectedNutrient2;
    private LinearLayout linear3;
    private TextViewCustom tvSelectedNutrient3;
    private LinearLayout linear4;
    private TextViewCustom tvSelectedNutrient4;

    NutrientSpinnerSelectListener(FoodHistoryFragment fragment, int[] selectedUnit, ArrayList units, TextInputLayoutCustom dialogEditText1, TextViewCustom tv1, DecimalFormat df, int defaultAmount, ArrayList factors, Cursor cursor, LinearLayout linear1, TextViewCustom tvSelectedNutrient1, LinearLayout linear2, TextViewCustom tvSelectedNutrient2,
            LinearLayout linear3, TextViewCustom tvSelectedNutrient3, LinearLayout linear4, TextViewCustom tvSelectedNutrient4) {
        this.selectedUnit = selectedUnit;
        this.units = units;
        this.dialogEditText1 = dialogEditText1;
        this.tv1 = tv1;
        this.df = df;
        this.defaultAmount = defaultAmount;
        this.factors = factors;
        this.cursor = cursor;
        this.linear1 = linear1;
        this.tvSelectedNutrient1 = tvSelectedNutrient1;
        this.linear2 = linear2;
        this.tvSelectedNutrient2 = tvSelectedNutrient2;
        this.linear3 = linear3;
        this.tvSelectedNutrient3 = tvSelectedNutrient3;
        this.linear4 = linear4;
        this.tvSelectedNutrient4 = tvSelectedNutrient4;

    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        // selectedUnit is a one-element array, so the caller sees the chosen unit after this
        // returns. Each units element must be an Integer, because the cast unboxes.
        selectedUnit[0] = (int) units.get(position);
        // The amount is read from the dialog's field, so switching units updates the figures
        // without retyping.
        if (dialogEditText1.getEditText().getText().toString().length() > 0 && Float.parseFloat(dialogEditText1.getEditText().getText().toString()) > 0) {
            // Position 0 divides the amount by 100. Other positions use it directly: an amount of
            // 3 with defaultAmount 200 and factor 0.5 gives 3 × 200 × 0.5 = 300. factors must hold
            // a Float for every position.
            tv1.setText(df.format((Float.parseFloat(dialogEditText1.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)) * defaultAmount * (float) factors.get(position)));
            // Rows whose column is NULL on the current cursor row are hidden. The cursor is not
            // moved, so it must already be on the food's row.
            if (!cursor.isNull(cursor.getColumnIndex("protein"))) {
                linear1.setVisibility(View.VISIBLE);
                // Protein is scaled like the total, using the column value instead of
                // defaultAmount.
                tvSelectedNutrient1.setText(df.format((Float.parseFloat(dialogEditText1.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("protein")) * (float) factors.get(position)));
            } else {
                linear1.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("carbohydrate"))) {
                linear2.setVisibility(View.VISIBLE);
                // Carbohydrate uses the same scaling as protein.
                tvSelectedNutrient2.setText(df.format((Float.parseFloat(dialogEditText1.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("carbohydrate")) * (float) factors.get(position)));
            } else {
                linear2.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fiber"))) {
                linear3.setVisibility(View.VISIBLE);
                // Fiber uses the same scaling as protein.
                tvSelectedNutrient3.setText(df.format((Float.parseFloat(dialogEditText1.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("fiber")) * (float) factors.get(position)));
            } else {
                linear3.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fat"))) {
                linear4.setVisibility(View.VISIBLE);
                // Fat uses the same scaling as protein.
                tvSelectedNutrient4.setText(df.format((Float.parseFloat(dialogEditText1.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("fat")) * (float) factors.get(position)));
            } else {
                linear4.setVisibility(View.GONE);
            }

        } else {
            // Without a positive amount all values read "0". Visibility still follows the NULL
            // checks, so the rows match what a real value would show.
            tv1.setText("0");
            if (!cursor.isNull(cursor.getColumnIndex("protein"))) {
                linear1.setVisibility(View.VISIBLE);
                tvSelectedNutrient1.setText("0");
            } else {
                linear1.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("carbohydrate"))) {
                linear2.setVisibility(View.VISIBLE);
                tvSelectedNutrient2.setText("0");
            } else {
                linear2.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fiber"))) {
                linear3.setVisibility(View.VISIBLE);
                tvSelectedNutrient3.setText("0");
            } else {
                linear3.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fat"))) {
                linear4.setVisibility(View.VISIBLE);
                tvSelectedNutrient4.setText("0");
            } else {
                linear4.setVisibility(View.GONE);
            }
        }
    }
}
