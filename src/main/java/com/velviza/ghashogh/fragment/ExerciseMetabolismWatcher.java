/*
 * Shows the calories burned for the typed minutes, recomputed after every edit from the exercise's
 * metabolism value and today's weight.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.helper.DietApplication;

import java.text.DecimalFormat;

final class ExerciseMetabolismWatcher implements TextWatcher {

    private Cursor cursor;
    private TextViewCustom text;

    ExerciseMetabolismWatcher(FoodHistoryFragment fragment, Cursor cursor, TextViewCustom text) {
        this.cursor = cursor;
        this.text = text;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > 0 && Float.parseFloat(editable.toString()) > 0) {
            // Only the cursor's first row is used.
            cursor.moveToFirst();
            // Metabolism 8, weight 70 and 30 minutes give 8 × 70 × 0.5 = 280; "#.##" keeps at most
            // two decimals, and a missing weight reads as 0.
            text.setText(new DecimalFormat("#.##").format(cursor.getFloat(cursor.getColumnIndex("exercise_metabolism")) * DietApplication.prefs.getFloat("user_weight_today", 0) * (Float.parseFloat(editable.toString()) / 60)));
        } else {
            // Empty or non-positive minutes show 0.
            text.setText("0");
        }
    }

}
