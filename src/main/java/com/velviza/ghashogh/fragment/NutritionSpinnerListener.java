/*
 * Recomputes the shown calories and nutrients whenever a unit is picked in the ingredient dialog.
 * The picked unit's value goes into amounts[0], an array shared with AddIngredientClickListener;
 * on confirm that listener reads it together with the calorie text set here. Each nutrient row is
 * shown only when its cursor column is not null, and its value scales the same way as calories.
 * Last, the quantity field is locked or unlocked from the new unit value, so this listener decides
 * what the confirm listener stores as the quantity.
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

final class NutritionSpinnerListener implements Spinner.OnItemSelectedListener {
    /**
     * Shared by reference; each selection overwrites amounts[0] with the picked unit's value.
     */
    private float[] amounts;
    private ArrayList unitValues;
    private TextInputLayoutCustom quantityInput;
    private TextViewCustom calorieView;
    private DecimalFormat formatter;
    private int servingFactor;
    /**
     * Indexed by spinner position, like unitValues.
     */
    private ArrayList unitFactors;
    private Cursor foodCursor;
    private LinearLayout proteinLayout;
    private TextViewCustom proteinView;
    private LinearLayout carbLayout;
    private TextViewCustom carbView;
    private LinearLayout fiberLayout;
    private TextViewCustom fiberView;
    private LinearLayout fatLayout;
    private TextViewCustom fatView;

    @Override
    public final void onItemSelected(Spinner spinner, View view, int position, long id) {
        this.amounts[0] = (Float) this.unitValues.get(position);
        // An empty or non-positive quantity shows 0 for calories and for each present nutrient
        // instead of computing them.
        if (this.quantityInput.getEditText().getText().toString().length() <= 0 || !(Float.parseFloat(this.quantityInput.getEditText().getText().toString()) > 0.0f)) {
            this.calorieView.setText("0");
            if (!foodCursor.isNull(foodCursor.getColumnIndex("protein"))) {
                this.proteinLayout.setVisibility(View.VISIBLE);
                this.proteinView.setText("0");
            } else {
                this.proteinLayout.setVisibility(View.GONE);
            }
            if (!foodCursor.isNull(foodCursor.getColumnIndex("carbohydrate"))) {
                this.carbLayout.setVisibility(View.VISIBLE);
                this.carbView.setText("0");
            } else {
                this.carbLayout.setVisibility(View.GONE);
            }
            if (!foodCursor.isNull(foodCursor.getColumnIndex("fiber"))) {
                this.fiberLayout.setVisibility(View.VISIBLE);
                this.fiberView.setText("0");
            } else {
                this.fiberLayout.setVisibility(View.GONE);
            }
            if (!foodCursor.isNull(foodCursor.getColumnIndex("fat"))) {
                this.fatLayout.setVisibility(View.VISIBLE);
                this.fatView.setText("0");
            } else {
                this.fatLayout.setVisibility(View.GONE);
            }
        } else {
            // Position 0 takes the quantity per 100, and any other position takes it as a unit
            // count. Example: servingFactor 250 with quantity 200 at position 0 and factor 1 gives
            // 250 × 2 × 1 = 500. Quantity 2 at a position with factor 1.5 gives 250 × 2 × 1.5 =
            // 750.
            this.calorieView.setText(this.formatter.format((this.servingFactor * (Float.parseFloat(this.quantityInput.getEditText().getText().toString()) / (position == 0 ? 100 : 1)) * ((Float) unitFactors.get(position)).floatValue())));
            if (!foodCursor.isNull(foodCursor.getColumnIndex("protein"))) {
                this.proteinLayout.setVisibility(View.VISIBLE);
                // Same scaling as calories, with the cursor's protein value in place of
                // servingFactor.
                this.proteinView.setText(this.formatter.format(foodCursor.getFloat(foodCursor.getColumnIndex("protein")) * (Float.parseFloat(this.quantityInput.getEditText().getText().toString()) / (position == 0 ? 100 : 1)) * ((Float) unitFactors.get(position)).floatValue()));
            } else {
                this.proteinLayout.setVisibility(View.GONE);
            }
            // Carbohydrate, fiber and fat repeat the protein pattern with their own columns and
            // rows.
            if (!foodCursor.isNull(foodCursor.getColumnIndex("carbohydrate"))) {
                this.carbLayout.setVisibility(View.VISIBLE);
                this.carbView.setText(this.formatter.format(foodCursor.getFloat(foodCursor.getColumnIndex("carbohydrate")) * (Float.parseFloat(this.quantityInput.getEditText().getText().toString()) / (position == 0 ? 100 : 1)) * ((Float) unitFactors.get(position)).floatValue()));
            } else {
                this.carbLayout.setVisibility(View.GONE);
            }
            if (!foodCursor.isNull(foodCursor.getColumnIndex("fiber"))) {
                this.fiberLayout.setVisibility(View.VISIBLE);
                this.fiberView.setText(this.formatter.format(foodCursor.getFloat(foodCursor.getColumnIndex("fiber")) * (Float.parseFloat(this.quantityInput.getEditText().getText().toString()) / (position == 0 ? 100 : 1)) * ((Float) unitFactors.get(position)).floatValue()));
            } else {
                this.fiberLayout.setVisibility(View.GONE);
            }
            if (!foodCursor.isNull(foodCursor.getColumnIndex("fat"))) {
                this.fatLayout.setVisibility(View.VISIBLE);
                this.fatView.setText(this.formatter.format(foodCursor.getFloat(foodCursor.getColumnIndex("fat")) * (Float.parseFloat(this.quantityInput.getEditText().getText().toString()) / (position == 0 ? 100 : 1)) * ((Float) unitFactors.get(position)).floatValue()));
            } else {
                this.fatLayout.setVisibility(View.GONE);
            }
        }
        // Fractional or large unit values lock the quantity to 1
        if (this.amounts[0] % 1.0f > 0.0f || this.amounts[0] >= 50.0f) {
            this.quantityInput.getEditText().setText("1");
            this.quantityInput.getEditText().setEnabled(false);
        } else {
            this.quantityInput.getEditText().setEnabled(true);
        }
    }

    /**
     * The fragment argument is not stored; the others are kept by reference, so amounts is the
     * same array the confirm listener reads.
     */
    NutritionSpinnerListener(AddIngredientFragment addIngredientFragment, float[] amounts, ArrayList unitValues, TextInputLayoutCustom quantityInput, TextViewCustom calorieView, DecimalFormat formatter, int servingFactor, ArrayList unitFactors, Cursor foodCursor, LinearLayout proteinLayout, TextViewCustom proteinView, LinearLayout carbLayout, TextViewCustom carbView, LinearLayout fiberLayout, TextViewCustom fiberView, LinearLayout fatLayout, TextViewCustom fatView) {
        this.amounts = amounts;
        this.unitValues = unitValues;
        this.quantityInput = quantityInput;
        this.calorieView = calorieView;
        this.formatter = formatter;
        this.servingFactor = servingFactor;
        this.unitFactors = unitFactors;
        this.foodCursor = foodCursor;
        this.proteinLayout = proteinLayout;
        this.proteinView = proteinView;
        this.carbLayout = carbLayout;
        this.carbView = carbView;
        this.fiberLayout = fiberLayout;
        this.fiberView = fiberView;
        this.fatLayout = fatLayout;
        this.fatView = fatView;
    }
}
