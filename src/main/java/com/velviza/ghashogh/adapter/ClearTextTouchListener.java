/*
 * Empties the weight field as soon as a finger touches it, so a new value can be typed at once;
 * returning false lets the touch go on to the field's normal handling.
 */
package com.velviza.ghashogh.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;

final class ClearTextTouchListener implements View.OnTouchListener {

    private TextInputLayoutCustom weightField;

    ClearTextTouchListener(DayMealsAdapter owner, TextInputLayoutCustom weightField) {
        this.weightField = weightField;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            weightField.getEditText().setText("");
        }
        return false;
    }
}
