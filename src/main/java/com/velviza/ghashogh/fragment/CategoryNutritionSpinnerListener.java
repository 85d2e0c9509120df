/*
 * Keeps a food dialog's calorie and nutrient figures in step with the chosen unit. On each spinner
 * selection it records the unit id for later readers, reads the typed amount from the amount
 * field, and scales the row's calories and each nutrient by that position's factor, dividing by
 * 100 at the first position. All views, lists and the cursor are shared with the dialog that built
 * them. Nutrient rows whose column is null are hidden in both the filled and the empty branch.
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
 * Recomputes calories and nutrient rows when the unit spinner changes.
 */
final class CategoryNutritionSpinnerListener implements Spinner.OnItemSelectedListener {
    /**
     * This is a one-element array, so the caller can read the chosen unit id after selection.
     */
    private int[] selectedUnit;
    /**
     * unitIds and unitFactors are indexed by spinner position.
     */
    private ArrayList unitIds;
    private TextInputLayoutCustom tilEnterAmount;
    private TextViewCustom txtCalorie;
    private DecimalFormat decimalFormat;
    /**
     * Calories are captured once at construction and not re-read from the cursor, unlike the
     * nutrient columns, which are read on every selection.
     */
    private int calories;
    private ArrayList unitFactors;
    /**
     * The cursor must stay open and positioned on the food row for as long as the spinner can
     * fire.
     */
    private Cursor cursor;
    /**
     * Each nutrient has a row container that is switched between VISIBLE and GONE, and a value
     * view inside it.
     */
    private LinearLayout lnrProtein;
    private TextViewCustom txtProteinValue;
    private LinearLayout lnrCarbohydrate;
    private TextViewCustom txtCarbohydrate;
    private LinearLayout lnrFiber;
    private TextViewCustom txtFiber;
    private LinearLayout lnrFat;
    private TextViewCustom txtFat;

    /**
     * The fragment argument is not stored. Every other argument is kept by reference, so
     * selectedUnit and the lists are the same objects the caller holds.
     */
    CategoryNutritionSpinnerListener(FoodCategoryFragment fragment, int[] selectedUnit, ArrayList unitIds, TextInputLayoutCustom tilEnterAmount, TextViewCustom txtCalorie, DecimalFormat decimalFormat, int calories, ArrayList unitFactors, Cursor cursor, LinearLayout lnrProtein, TextViewCustom txtProteinValue, LinearLayout lnrCarbohydrate, TextViewCustom txtCarbohydrate, LinearLayout lnrFiber, TextViewCustom txtFiber, LinearLayout lnrFat, TextViewCustom txtFat) {
        this.selectedUnit = selectedUnit;
        this.unitIds = unitIds;
        this.tilEnterAmount = tilEnterAmount;
        this.txtCalorie = txtCalorie;
        this.decimalFormat = decimalFormat;
        this.calories = calories;
        this.unitFactors = unitFactors;
        this.cursor = cursor;
        this.lnrProtein = lnrProtein;
        this.txtProteinValue = txtProteinValue;
        this.lnrCarbohydrate = lnrCarbohydrate;
        this.txtCarbohydrate = txtCarbohydrate;
        this.lnrFiber = lnrFiber;
        this.txtFiber = txtFiber;
        this.lnrFat = lnrFat;
        this.txtFat = txtFat;
    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        // The unit id, not the position, is stored, because positions shift when a food lacks some
        // units. The cast unboxes an Integer from the raw list.
        selectedUnit[0] = (int) unitIds.get(position);
        // The length check runs first, so an empty field short-circuits before parseFloat is
        // reached. Zero or negative amounts fall to the else branch.
        if (tilEnterAmount.getEditText().getText().toString().length() > 0 && Float.parseFloat(tilEnterAmount.getEditText().getText().toString()) > 0) {
            // Example: 150 typed at position 0 with 52 calories and factor 1 gives 150 / 100 * 52
            // * 1 = 78. Typing 2 at a position with factor 2.4 gives 2 * 52 * 2.4 = 249.6, shown
            // as "249.6".
            String count = tilEnterAmount.getEditText().getText().toString();
            // the first unit is grams, its values are per 100
            txtCalorie.setText(decimalFormat.format(Float.parseFloat(count) / (position == 0 ? 100f : 1f) * calories * ((Float) unitFactors.get(position))));
            // Each nutrient row shows only when its column is not null. The other nutrients use
            // the same divisor and factor as calories.
            if (!cursor.isNull(cursor.getColumnIndex("protein"))) {
                lnrProtein.setVisibility(View.VISIBLE);
                // The formula is the same as for calories, with the column value in place of
                // calories. For example, 150 at position 0 with protein 8 gives 150 / 100 * 8 =
                // 12.
                txtProteinValue.setText(decimalFormat.format(Float.parseFloat(tilEnterAmount.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)
                        * cursor.getFloat(cursor.getColumnIndex("protein")) * ((Float) unitFactors.get(position))));
            } else lnrProtein.setVisibility(View.GONE);

            if (!cursor.isNull(cursor.getColumnIndex("carbohydrate"))) {
                lnrCarbohydrate.setVisibility(View.VISIBLE);
                txtCarbohydrate.setText(decimalFormat.format(Float.parseFloat(tilEnterAmount.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)
                        * cursor.getFloat(cursor.getColumnIndex("carbohydrate")) * ((Float) unitFactors.get(position))));
            } else lnrCarbohydrate.setVisibility(View.GONE);

            if (!cursor.isNull(cursor.getColumnIndex("fiber"))) {
                lnrFiber.setVisibility(View.VISIBLE);
                txtFiber.setText(decimalFormat.format(Float.parseFloat(tilEnterAmount.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)
                        * cursor.getFloat(cursor.getColumnIndex("fiber")) * ((Float) unitFactors.get(position))));
            } else lnrFiber.setVisibility(View.GONE);

            if (!cursor.isNull(cursor.getColumnIndex("fat"))) {
                lnrFat.setVisibility(View.VISIBLE);
                txtFat.setText(decimalFormat.format(Float.parseFloat(tilEnterAmount.getEditText().getText().toString()) / (position == 0 ? 100f : 1f)
                        * cursor.getFloat(cursor.getColumnIndex("fat")) * ((Float) unitFactors.get(position))));
            } else lnrFat.setVisibility(View.GONE);

        } else {
            // With no positive amount, the visible rows still follow the null checks but show "0",
            // so the layout does not jump when a value is typed.
            txtCalorie.setText("0");
            if (!cursor.isNull(cursor.getColumnIndex("protein"))) {
                lnrProtein.setVisibility(View.VISIBLE);
                txtProteinValue.setText("0");
            } else lnrProtein.setVisibility(View.GONE);

            if (!cursor.isNull(cursor.getColumnIndex("carbohydrate"))) {
                lnrCarbohydrate.setVisibility(View.VISIBLE);
                txtCarbohydrate.setText("0");
            } else lnrCarbohydrate.setVisibility(View.GONE);

            if (!cursor.isNull(cursor.getColumnIndex("fiber"))) {
                lnrFiber.setVisibility(View.VISIBLE);
                txtFiber.setText("0");
            } else lnrFiber.setVisibility(View.GONE);

            if (!cursor.isNull(cursor.getColumnIndex("fat"))) {
                lnrFat.setVisibility(View.VISIBLE);
                txtFat.setText("0");
            } else lnrFat.setVisibility(View.GONE);
        }
    }
}
