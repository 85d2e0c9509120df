/*
 * Handles a change of serving unit in the food amount form. The unit id for the chosen position is
 * written into the shared selectedUnit array. The typed amount, the calories value and the factor
 * for that position then give the total. Each nutrient column on the cursor's current row gives
 * its own figure, or hides its row when NULL. units and factors are read as parallel lists indexed
 * by spinner position, and the cursor is never moved here.
 */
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
 * Runs when the unit changes. It records the chosen unit and recomputes calorieView and the four nutrient
 * rows from the amount already typed, with the same formula as the amount watcher. The selected
 * position is passed in rather than read from the spinner.
 */
final class NutrientSpinnerSelectListener implements Spinner.OnItemSelectedListener {

    /**
     * A one-element array, so the unit id stored here is seen by whoever passed the array in.
     */
    private int[] selectedUnit;
    /**
     * Unit ids by spinner position; each element must be an Integer, because the cast unboxes it.
     */
    private ArrayList units;
    private TextInputLayoutCustom quantityInput;
    private TextViewCustom calorieView;
    private DecimalFormat df;
    /**
     * Calories for the base amount, fixed when the listener is built.
     */
    private int calories;
    /**
     * Needs an entry for every position the spinner can report, or the get call throws.
     */
    private ArrayList factors;
    /**
     * Its current row supplies the protein, carbohydrate, fiber and fat columns.
     */
    private Cursor cursor;
    private LinearLayout proteinLayout;
    private TextViewCustom proteinView;
    private LinearLayout carbohydrateLayout;
    private TextViewCustom carbohydrateView;
    private LinearLayout fiberLayout;
    private TextViewCustom fiberView;
    private LinearLayout fatLayout;
    private TextViewCustom fatView;

    NutrientSpinnerSelectListener(FoodHistoryFragment fragment, int[] selectedUnit, ArrayList units, TextInputLayoutCustom quantityInput, TextViewCustom calorieView, DecimalFormat df, int calories, ArrayList factors, Cursor cursor, LinearLayout proteinLayout, TextViewCustom proteinView, LinearLayout carbohydrateLayout, TextViewCustom carbohydrateView,
            LinearLayout fiberLayout, TextViewCustom fiberView, LinearLayout fatLayout, TextViewCustom fatView) {
        this.selectedUnit = selectedUnit;
        this.units = units;
        this.quantityInput = quantityInput;
        this.calorieView = calorieView;
        this.df = df;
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
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        // Stored before the amount is checked, so the unit is recorded even with an empty field.
        selectedUnit[0] = (int) units.get(position);
        // Empty or non-positive amounts drop to the branch that shows zeros.
        if (quantityInput.getEditText().getText().toString().length() > 0 && Float.parseFloat(quantityInput.getEditText().getText().toString()) > 0) {
            // Position 0 divides the amount by 100. Other positions use it directly: an amount of
            // 3 with calories 200 and factor 0.5 gives 3 × 200 × 0.5 = 300. factors must hold
            // a Float for every position.
            calorieView.setText(df.format((Float.parseFloat(quantityInput.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)) * calories * (float) factors.get(position)));
            // A NULL column hides the whole row instead of showing 0.
            if (!cursor.isNull(cursor.getColumnIndex("protein"))) {
                proteinLayout.setVisibility(View.VISIBLE);
                // Protein is scaled like the total, using the column value instead of
                // calories.
                proteinView.setText(df.format((Float.parseFloat(quantityInput.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("protein")) * (float) factors.get(position)));
            } else {
                proteinLayout.setVisibility(View.GONE);
            }
            // Carbohydrate 30 with an amount of 200 at position 0 and factor 1 gives 2 × 30 × 1 =
            // 60.
            if (!cursor.isNull(cursor.getColumnIndex("carbohydrate"))) {
                carbohydrateLayout.setVisibility(View.VISIBLE);
                carbohydrateView.setText(df.format((Float.parseFloat(quantityInput.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("carbohydrate")) * (float) factors.get(position)));
            } else {
                carbohydrateLayout.setVisibility(View.GONE);
            }
            // Fiber and fat below follow the same scaling and hiding rule.
            if (!cursor.isNull(cursor.getColumnIndex("fiber"))) {
                fiberLayout.setVisibility(View.VISIBLE);
                fiberView.setText(df.format((Float.parseFloat(quantityInput.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("fiber")) * (float) factors.get(position)));
            } else {
                fiberLayout.setVisibility(View.GONE);
            }
            if (!cursor.isNull(cursor.getColumnIndex("fat"))) {
                fatLayout.setVisibility(View.VISIBLE);
                fatView.setText(df.format((Float.parseFloat(quantityInput.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)) * cursor.getFloat(cursor.getColumnIndex("fat")) * (float) factors.get(position)));
            } else {
                fatLayout.setVisibility(View.GONE);
            }

        } else {
            // The zeros still respect NULL columns, so a row hidden for a NULL stays hidden.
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
