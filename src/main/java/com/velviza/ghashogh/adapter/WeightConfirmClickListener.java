/*
 * Saves the weight typed into the dialog as today's weight. It is shown in the water card's
 * weightTodayText, written to weight_today of the diet row for owner.day, kept in prefs as
 * user_weight_today, synced and passed to owner.weightListener. The dialog then closes, the
 * skip-refresh flag is reset to false and the adapter redraws.
 */
package com.velviza.ghashogh.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;

final class WeightConfirmClickListener implements View.OnClickListener {

    private DayMealsAdapter owner;
    private TextInputLayoutCustom weightField;
    private WaterViewHolder item;
    private Dialog dialog;

    WeightConfirmClickListener(DayMealsAdapter owner, TextInputLayoutCustom weightField,
                               WaterViewHolder item, Dialog dialog) {
        this.owner = owner;
        this.weightField = weightField;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        float weight;
        try {
            weight = Float.parseFloat(weightField.getEditText().getText().toString());
        } catch (NumberFormatException e) {
            // A parse failure maps to 0, which the check below rejects, so the later parseFloat
            // calls only run on text that has already parsed.
            weight = 0;
        }
        // Empty, non-numeric (such as a lone ".") or non-positive input only shows a toast.
        if (weightField.getEditText().getText().toString().length() > 0
                && weight > 0) {
            // Example: typing "70" shows "70.0", because the parsed float is printed back.
            item.weightTodayText
                    .setText("" + Float.parseFloat
                            (weightField.getEditText().getText().toString()));
            DietApplication.database.execSQL("UPDATE diet SET weight_today=" +
                    Float.parseFloat(weightField.getEditText().getText().toString()) + " WHERE day=" + owner.day);
            // MealAdapter multiplies exercise metabolism by user_weight_today, so exercise
            // calories follow this value.
            DietApplication.prefs.edit().
                    putFloat("user_weight_today",
                            Float.parseFloat(weightField.getEditText().getText().toString())).apply();
            owner.helper.syncDiet(owner.day);
            if (owner.weightListener != null)
                owner.weightListener.onWeightChanged(Float.parseFloat(weightField.getEditText()
                        .getText().toString()));
            dialog.dismiss();
            // The flag is already false when the redraw is requested on the next line.
            DayMealsAdapter.resetSkipRefresh(owner, false);
            owner.notifyDataSetChanged();
        }
        else
            ToastMaker.makeText(owner.activity, "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG,
                    6).show();
    }
}
