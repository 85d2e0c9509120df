/*
 * Makes the whole calorie row tappable by checking rbCalorie, which fires GoalRadioListener; the
 * helper argument is unused.
 */
package com.velviza.ghashogh.helper;

import android.view.View;

import com.rey.material.widget.RadioButton;

final class CalorieRadioClickListener implements View.OnClickListener {
    private RadioButton rbCalorie;

    CalorieRadioClickListener(CalorieGoalHelper ignored, RadioButton rbCalorie) {
        this.rbCalorie = rbCalorie;
    }

    @Override
    public void onClick(View v) {
        rbCalorie.setChecked(true);
    }
}
