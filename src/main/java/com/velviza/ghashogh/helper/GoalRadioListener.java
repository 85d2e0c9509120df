/*
 * Shared by both radio buttons. It keeps exactly one of them checked and recomputes the goal for
 * the newly checked mode from the current field text and spinner position.
 */
package com.velviza.ghashogh.helper;

import android.app.Activity;
import android.widget.CompoundButton;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.RadioButton;
import com.rey.material.widget.Spinner;

final class GoalRadioListener implements CompoundButton.OnCheckedChangeListener {
    private RadioButton rbCalorie;
    private RadioButton rbWeight;
    private TextViewCustom txtGoalDescription;
    private TextViewCustom txtGoalResult;
    private TextViewCustom txtPrice;
    private int[] arrayDay;
    private Spinner spinnerUnit;
    private TextInputLayoutCustom tilSelectGoal;
    private int[] arrayPrice;
    private CalorieGoalHelper helper;
    private Activity activity;

    GoalRadioListener(CalorieGoalHelper helper, RadioButton rbCalorie, RadioButton rbWeight, TextViewCustom txtGoalDescription, TextViewCustom txtGoalResult, TextViewCustom  txtPrice, int[] arrayDay, Spinner spinnerUnit, TextInputLayoutCustom tilSelectGoal, int[] arrayPrice, Activity activity) {
        this.helper = helper;
        this.rbCalorie = rbCalorie;
        this.rbWeight = rbWeight;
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking events stop here. The setChecked(false) below fires this listener again for
        // the button that was checked, and without this guard the goal would be recalculated
        // twice.
        if (isChecked) {
            // Buttons are compared by identity, so the same code serves whichever button's
            // listener instance is called.
            if (rbCalorie == buttonView) {
                rbCalorie.setChecked(true);
                rbWeight.setChecked(false);
            } else if (rbWeight == buttonView) {
                rbCalorie.setChecked(false);
                rbWeight.setChecked(true);
            }
            // Runs after the pair has been set, so rbCalorie.isChecked() already reflects the new
            // mode.
            helper.calorieResult = CalorieGoalHelper.updateGoalText(helper, rbCalorie.isChecked(), txtGoalDescription, txtGoalResult, txtPrice, arrayDay[spinnerUnit.getSelectedItemPosition()], tilSelectGoal.getEditText().getText().toString(), arrayPrice[spinnerUnit.getSelectedItemPosition()], activity);
        }
    }
}
