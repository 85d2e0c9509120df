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
 * Recomputes the total in calorieView and the four nutrient rows whenever the amount text changes. A
 * nutrient whose column is NULL on the cursor's current row has its row hidden, both with and
 * without a value. The cursor must already be on the food's row, because it is never moved here.
 */
final class NutrientAmountWatcher implements TextWatcher {

    private TextViewCustom calorieView;
    private DecimalFormat df;
    private Spinner spinner;
    private int calories;
    private ArrayList factors;
    private Cursor cursor;
    private LinearLayout proteinLayout;
    private TextViewCustom proteinView;
    private LinearLayout carbohydrateLayout;
    private TextViewCustom carbohydrateView;
    private LinearLayout fiberLayout;
    private TextViewCustom fiberView;
    private LinearLayout fatLayout;
    private TextViewCustom fatView;

    NutrientAmountWatcher(FoodHistoryFragment fragment, TextViewCustom calorieView, DecimalFormat df, Spinner spinner, int calories, ArrayList factors, Cursor cursor, LinearLayout proteinLayout, TextViewCustom proteinView, LinearLayout carbohydrateLayout, TextViewCustom carbohydrateView,
            LinearLayout fiberLayout, TextViewCustom fiberView, LinearLayout fatLayout, TextViewCustom fatView) {
        this.calorieView = calorieView;
        this.df = df;
        this.spinner = spinner;
        this.calories = calories;
        this.factors = factors;
        this.cursor = cursor;
        this.proteinLayout = proteinLayout;
        this.proteinView = proteinView;
        this.carbohydrateLayout = carbohydrateLayout;
        this.carbohydrateView = carbohydrateView;
        this.fiberLayout = fiberLayout;
        this.fiberView = fiberView;
        this.fatLayout = fatLayout;
        this.fatView = fatView;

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
            // calories 200 and factor 1 gives 1.5 × 200 × 1 = 300. factors needs a Float at
            // every spinner position, because the cast unboxes and any other type throws.
            calorieView.setText(df.format((Float.parseFloat(s.toString()) / (spinner.getSelectedItemPosition() == 0 ? 100f : 1f)) * calories * (float) factors.get(spinner.getSelectedItemPosition())));

            if (!cursor.isNull(cursor.getColumnIndex("protein"))) {
                proteinLayout.setVisibility(View.VISIBLE);
                // Same scaling with the protein value in place of calories: protein 10 with
                // 150 at position 0 and factor 1 gives 15.
                proteinView.setText(df.format((Float.parseFloat(s.toString()) / (spinner.getSelectedItemPosition() == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("protein")) * (float) factors.get(spinner.getSelectedItemPosition())));
            } else {
                proteinLayout.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("carbohydrate"))) {
                carbohydrateLayout.setVisibility(View.VISIBLE);
                // Carbohydrate is scaled the same way. A NULL value hides the row instead of
                // showing 0.
                carbohydrateView.setText(df.format((Float.parseFloat(s.toString()) / (spinner.getSelectedItemPosition() == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("carbohydrate")) * (float) factors.get(spinner.getSelectedItemPosition())));
            } else {
                carbohydrateLayout.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fiber"))) {
                fiberLayout.setVisibility(View.VISIBLE);
                // Fiber is scaled the same way as protein.
                fiberView.setText(df.format((Float.parseFloat(s.toString()) / (spinner.getSelectedItemPosition() == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("fiber")) * (float) factors.get(spinner.getSelectedItemPosition())));
            } else {
                fiberLayout.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fat"))) {
                fatLayout.setVisibility(View.VISIBLE);
                // Fat is scaled the same way as protein.
                fatView.setText(df.format((Float.parseFloat(s.toString()) / (spinner.getSelectedItemPosition() == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("fat")) * (float) factors.get(spinner.getSelectedItemPosition())));
            } else {
                fatLayout.setVisibility(View.GONE);
            }

        } else {
            // For empty or non-positive input every shown value becomes "0". Rows keep the same
            // visibility as with a value, so the layout does not jump while typing.
            calorieView.setText("0");
            if (!cursor.isNull(cursor.getColumnIndex("protein"))) {
                proteinLayout.setVisibility(View.VISIBLE);
                proteinView.setText("0");
            } else {
                proteinLayout.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("carbohydrate"))) {
                carbohydrateLayout.setVisibility(View.VISIBLE);
                carbohydrateView.setText("0");
            } else {
                carbohydrateLayout.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fiber"))) {
                fiberLayout.setVisibility(View.VISIBLE);
                fiberView.setText("0");
            } else {
                fiberLayout.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fat"))) {
                fatLayout.setVisibility(View.VISIBLE);
                fatView.setText("0");
            } else {
                fatLayout.setVisibility(View.GONE);
            }
        }
    }

}
