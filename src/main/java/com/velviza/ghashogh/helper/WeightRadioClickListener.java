/*
 * Makes the whole weight row tappable by checking rbWeight, which triggers GoalRadioListener; the
 * helper argument is unused.
 */
package com.velviza.ghashogh.helper;

import android.view.View;

import com.rey.material.widget.RadioButton;

final class WeightRadioClickListener implements View.OnClickListener {
    private RadioButton rbWeight;

    WeightRadioClickListener(CalorieGoalHelper ignored, RadioButton rbWeight) {
        this.rbWeight = rbWeight;
    }

    @Override
    public void onClick(View v) {
        rbWeight.setChecked(true);
    }
}
