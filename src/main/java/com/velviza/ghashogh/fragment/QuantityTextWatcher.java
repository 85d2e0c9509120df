/*
 * Recomputes the calorie and nutrient figures in the add-food dialog each time the quantity text
 * changes. It keeps the dialog's views, the unit spinner, the parallel factor list and the open
 * calories cursor. On each edit it reads the spinner's current position and the row's protein,
 * carbohydrate, fiber and fat columns. A nutrient whose column is NULL has its row hidden;
 * otherwise the row is shown with the scaled value or 0. The cursor must still be open whenever an
 * edit arrives.
 */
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
 * Only afterTextChanged does work, so each recomputation sees the finished text.
 */
final class QuantityTextWatcher implements TextWatcher {

    private DecimalFormat formatter;
    private int calorieIn100g;
    private Spinner unitSpinner;
    /**
     * Indexed by spinner position, so it must stay aligned with the spinner adapter's entries.
     */
    private ArrayList unitFactors;
    private TextViewCustom calorieView;
    /**
     * Read on every edit and never moved, so it must stay on the food's row.
     */
    private Cursor cursor;
    private LinearLayout carbLayout, fiberLayout, proteinLayout, fatLayout;
    private TextViewCustom carbView, fiberView, proteinView, fatView;

    /**
     * The fragment argument is accepted but not stored.
     */
    QuantityTextWatcher(AddIngredientFragment fragment, TextViewCustom calorieView,
                               DecimalFormat formatter, Spinner unitSpinner, int calorieIn100g, ArrayList unitFactors,
                               Cursor cursor, LinearLayout layoutProtein, TextViewCustom textProtein, LinearLayout layoutCarb,
                               TextViewCustom textCarb, LinearLayout layoutFiber, TextViewCustom textFiber, LinearLayout layoutFat, TextViewCustom textFat)

    {
        this.calorieView = calorieView;
        this.formatter = formatter;
        this.unitSpinner = unitSpinner;
        this.calorieIn100g = calorieIn100g;
        this.unitFactors = unitFactors;
        this.cursor = cursor;
        this.proteinLayout = layoutProtein;
        this.proteinView = textProtein;
        this.carbLayout = layoutCarb;
        this.carbView = textCarb;
        this.fiberLayout = layoutFiber;
        this.fiberView = textFiber;
        this.fatLayout = layoutFat;
        this.fatView = textFat;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable editable) {
        // The length test runs first, so parseFloat never sees an empty string. Empty text or a
        // value of 0 goes to the else branch, which shows zeros without further parsing.
        if (editable.length() > 0 && Float.parseFloat(editable.toString()) > 0.0f) {
            // The value is calorieIn100g × (quantity / divisor) × factor, where the divisor is 100
            // at position 0 and 1 elsewhere. With 250 and "150" at position 0, this is 250 × 1.5 ×
            // 1 = 375, shown as 375. With factor 0.5 at another position and "2", it is 250 × 2 ×
            // 0.5 = 250.
            this.calorieView.setText(this.formatter.format(this.calorieIn100g * (Float.parseFloat(editable.toString()) / (float) (this.unitSpinner.getSelectedItemPosition() == 0 ? 100 : 1)) * ((Float) this.unitFactors.get(this.unitSpinner.getSelectedItemPosition())).floatValue()));

            // Each nutrient repeats the same scaling with its own column in place of
            // calorieIn100g. For example, a protein value of 10 with "150" at position 0 shows 15.
            if (!this.cursor.isNull(this.cursor.getColumnIndex("protein"))) {
                this.proteinLayout.setVisibility(View.VISIBLE);
                this.proteinView.setText(this.formatter.format(this.cursor.getFloat(this.cursor.getColumnIndex("protein")) * (Float.parseFloat(editable.toString()) / (float) (this.unitSpinner.getSelectedItemPosition() == 0 ? 100 : 1)) * ((Float) this.unitFactors.get(this.unitSpinner.getSelectedItemPosition())).floatValue()));
            } else {
                this.proteinLayout.setVisibility(View.GONE);
            }

            if (!this.cursor.isNull(this.cursor.getColumnIndex("carbohydrate"))) {
                this.carbLayout.setVisibility(View.VISIBLE);
                this.carbView.setText(this.formatter.format(this.cursor.getFloat(this.cursor.getColumnIndex("carbohydrate")) * (Float.parseFloat(editable.toString()) / (float) (this.unitSpinner.getSelectedItemPosition() == 0 ? 100 : 1)) * ((Float) this.unitFactors.get(this.unitSpinner.getSelectedItemPosition())).floatValue()));
            } else {
                this.carbLayout.setVisibility(View.GONE);
            }

            if (!this.cursor.isNull(this.cursor.getColumnIndex("fiber"))) {
                this.fiberLayout.setVisibility(View.VISIBLE);
                this.fiberView.setText(this.formatter.format(this.cursor.getFloat(this.cursor.getColumnIndex("fiber")) * (Float.parseFloat(editable.toString()) / (float) (this.unitSpinner.getSelectedItemPosition() == 0 ? 100 : 1)) * ((Float) this.unitFactors.get(this.unitSpinner.getSelectedItemPosition())).floatValue()));
            } else {
                this.fiberLayout.setVisibility(View.GONE);
            }

            if (!this.cursor.isNull(this.cursor.getColumnIndex("fat"))) {
                this.fatLayout.setVisibility(View.VISIBLE);
                this.fatView.setText(this.formatter.format(this.cursor.getFloat(this.cursor.getColumnIndex("fat")) * (Float.parseFloat(editable.toString()) / (float) (this.unitSpinner.getSelectedItemPosition() == 0 ? 100 : 1)) * ((Float) this.unitFactors.get(this.unitSpinner.getSelectedItemPosition())).floatValue()));
            } else {
                this.fatLayout.setVisibility(View.GONE);
            }

        } else {
            // Same visibility rules as above, but every shown figure is set to 0, so clearing the
            // field resets the display instead of keeping old values.
            this.calorieView.setText("0");

            if (!this.cursor.isNull(this.cursor.getColumnIndex("protein"))) {
                this.proteinLayout.setVisibility(View.VISIBLE);
                this.proteinView.setText("0");
            } else {
                this.proteinLayout.setVisibility(View.GONE);
            }

            if (!this.cursor.isNull(this.cursor.getColumnIndex("carbohydrate"))) {
                this.carbLayout.setVisibility(View.VISIBLE);
                this.carbView.setText("0");
            } else {
                this.carbLayout.setVisibility(View.GONE);
            }

            if (!this.cursor.isNull(this.cursor.getColumnIndex("fiber"))) {
                this.fiberLayout.setVisibility(View.VISIBLE);
                this.fiberView.setText("0");
            } else {
                this.fiberLayout.setVisibility(View.GONE);
            }

            if (!this.cursor.isNull(this.cursor.getColumnIndex("fat"))) {
                this.fatLayout.setVisibility(View.VISIBLE);
                this.fatView.setText("0");
            } else {
                this.fatLayout.setVisibility(View.GONE);
            }

        }
    }
}
