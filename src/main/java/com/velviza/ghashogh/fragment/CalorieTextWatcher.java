/*
 * Keeps the calorie label of the amount dialog in step with the typed serving count, showing the
 * count times the calories of one serving, formatted by the given DecimalFormat.
 */
package com.velviza.ghashogh.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.velviza.ghashogh.control.text.font.TextViewCustom;

import java.text.DecimalFormat;

final class CalorieTextWatcher implements TextWatcher {
    private TextViewCustom txtCalorieBurned;
    private DecimalFormat decimalFormat;
    private int calorie;
    private int people;

    /**
     * calorie is the item's total and people its number of servings; their ratio is the calories
     * of one serving.
     */
    CalorieTextWatcher(KitchenListFragment fragment, TextViewCustom txtCalorieBurned, DecimalFormat decimalFormat, int calorie, int people) {
        this.txtCalorieBurned = txtCalorieBurned;
        this.decimalFormat = decimalFormat;
        this.calorie = calorie;
        this.people = people;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // calorie / people is integer division: with 500 and 3 one serving counts as 166, so "2"
        // shows 332. An empty or zero field shows "0".
        if (s.length() > 0 && Float.parseFloat(s.toString()) > 0)
            txtCalorieBurned.setText(decimalFormat.format(Float.parseFloat(s.toString()) * (calorie / people)));
        else
            txtCalorieBurned.setText("0");
    }
}
