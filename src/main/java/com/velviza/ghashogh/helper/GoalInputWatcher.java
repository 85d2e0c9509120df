/*
 * Recalculates the goal whenever the number field changes. The mode comes from rbCalorie and the
 * period and price from the spinner's current position, and updateGoalText's return is stored in
 * the shared helper.
 */
package com.velviza.ghashogh.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

final class GoalInputWatcher implements TextWatcher {
    private RadioButton rbCalorie;
    private TextViewCustom txtGoalDescription;
    private TextViewCustom txtGoalResult;
    private TextViewCustom txtPrice;
    private int[] arrayDay;
    private Spinner spinnerUnit;
    private TextInputLayoutCustom tilSelectGoal;
    private int[] arrayPrice;
    private CalorieGoalHelper helper;
    private Activity activity;

    GoalInputWatcher(CalorieGoalHelper helper, RadioButton rbCalorie, TextViewCustom txtGoalDescription, TextViewCustom txtGoalResult, TextViewCustom  txtPrice, int[] arrayDay, Spinner spinnerUnit, TextInputLayoutCustom tilSelectGoal, int[] arrayPrice, Activity activity) {
        this.helper = helper;
        this.rbCalorie = rbCalorie;
        this.txtGoalDescription = txtGoalDescription;
        this.txtGoalResult = txtGoalResult;
        this.txtPrice = txtPrice;
        this.arrayDay = arrayDay;
        this.spinnerUnit = spinnerUnit;
        this.tilSelectGoal = tilSelectGoal;
        this.arrayPrice = arrayPrice;
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only afterTextChanged acts, so the calculation sees the finished edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is skipped here, which leaves the previous result and price text on
        // screen. The text is read again from tilSelectGoal rather than from s, though both hold
        // the same edit. One spinner position indexes both arrayDay and arrayPrice, which
        // showGoalDialog keeps parallel.
        if (s.length() > 0 && Float.parseFloat(s.toString()) >= 0) {
            helper.calorieResult = CalorieGoalHelper.updateGoalText(helper, rbCalorie.isChecked(), txtGoalDescription, txtGoalResult, txtPrice, arrayDay[spinnerUnit.getSelectedItemPosition()], tilSelectGoal.getEditText().getText().toString(), arrayPrice[spinnerUnit.getSelectedItemPosition()], activity);
        }
    }
}
