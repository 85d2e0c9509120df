package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.Spinner;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Recomputes the total in tv1 and the four nutrient rows whenever the amount text changes. A
 * nutrient whose column is NULL on the cursor's current row has its row hidden, both with and
 * without a value. The cursor must already be on the food's row, because it is never moved here.
 */
final class NutrientAmountWatcher implements TextWatcher {

    private TextViewCustom tv1;
    private DecimalFormat df;
    private Spinner spinner;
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

    NutrientAmountWatcher(FoodHistoryFragment fragment, TextViewCustom tv1, DecimalFormat df, Spinner spinner, int defaultAmount, ArrayList factors, Cursor cursor, LinearLayout linear1, TextViewCustom tvSelectedNutrient1, LinearLayout linear2, TextViewCustom tvSelectedNutrient2,
            LinearLayout linear3, TextViewCustom tvSelectedNutrient3, LinearLayout linear4, TextViewCustom tvSelectedNutrient4) {
        this.tv1 = tv1;
        this.df = df;
        this.spinner = spinner;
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
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && Float.parseFloat(s.toString()) > 0) {
            // Spinner position 0 takes the amount per 100, so the input is divided by 100. Other
            // positions use it as is and scale by that unit's factor. 150 at position 0,
            // defaultAmount 200 and factor 1 gives 1.5 × 200 × 1 = 300. factors needs a Float at
            // every spinner position, because the cast unboxes and any other type throws.
            tv1.setText(df.format((Float.parseFloat(s.toString()) / (spinner.getSelectedItemPosition() == 0 ? 100f : 1f)) * defaultAmount * (float) factors.get(spinner.getSelectedItemPosition())));

            if (!cursor.isNull(cursor.getColumnIndex("protein"))) {
                linear1.setVisibility(View.VISIBLE);
                // Same scaling with the protein value in place of defaultAmount: protein 10 with
                // 150 at position 0 and factor 1 gives 15.
                tvSelectedNutrient1.setText(df.format((Float.parseFloat(s.toString()) / (spinner.getSelectedItemPosition() == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("protein")) * (float) factors.get(spinner.getSelectedItemPosition())));
            } else {
                linear1.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("carbohydrate"))) {
                linear2.setVisibility(View.VISIBLE);
                // Carbohydrate is scaled the same way. A NULL value hides the row instead of
                // showing 0.
                tvSelectedNutrient2.setText(df.format((Float.parseFloat(s.toString()) / (spinner.getSelectedItemPosition() == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("carbohydrate")) * (float) factors.get(spinner.getSelectedItemPosition())));
            } else {
                linear2.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fiber"))) {
                linear3.setVisibility(View.VISIBLE);
                // Fiber is scaled the same way as protein.
                tvSelectedNutrient3.setText(df.format((Float.parseFloat(s.toString()) / (spinner.getSelectedItemPosition() == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("fiber")) * (float) factors.get(spinner.getSelectedItemPosition())));
            } else {
                linear3.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fat"))) {
                linear4.setVisibility(View.VISIBLE);
                // Fat is scaled the same way as protein.
                tvSelectedNutrient4.setText(df.format((Float.parseFloat(s.toString()) / (spinner.getSelectedItemPosition() == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("fat")) * (float) factors.get(spinner.getSelectedItemPosition())));
            } else {
                linear4.setVisibility(View.GONE);
            }

        } else {
            // For empty or non-positive input every shown value becomes "0". Rows keep the same
            // visibility as with a value, so the layout does not jump while typing.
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
