/*
 * Writes a new weight straight into two text views of the activity's drawer fragment.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.adapter.WeightChangeListener;
import com.velviza.ghashogh.helper.DietApplication;

import java.text.DecimalFormat;

/**
 * Today's weight was changed in the weight dialog: the drawer's current weight and weight loss
 * follow it.
 */
final class DrawerWeightListener implements WeightChangeListener {

    private MainUserActivity activity;

    DrawerWeightListener(MainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeightChanged(float value) {
        // Concatenating with an empty string prints the float in Java's form, so 72.5 shows as
        // "72.5".
        activity.drawerFragment.nowWeightView.setText("" + value);
        // The loss is the stored user_weight minus the new value, with one decimal: 80 and 72.5
        // give "7.5", and with no stored weight the result is negative.
        activity.drawerFragment.weightLossView.setText(new DecimalFormat("0.0")
                .format(DietApplication.prefs.getFloat("user_weight", 0) - value));
    }
}
