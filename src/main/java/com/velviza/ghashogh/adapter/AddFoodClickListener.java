/*
 * Handles the confirm button of a dialog that adds an amount to one meal of the day shown by
 * DayMealsAdapter. It appends a new entry string to the comma-separated list stored in that meal's
 * column of the diet row for owner.day. It then asks owner.helper to sync that day, redraws the
 * adapter and closes the dialog. Empty input or an amount that is not above zero shows a toast and
 * leaves the dialog open.
 */
package com.velviza.ghashogh.adapter;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;

final class AddFoodClickListener implements View.OnClickListener {

    private DayMealsAdapter owner;
    /**
     * Column of the diet table that holds this meal's entries; it goes into the SQL text as is.
     */
    private String mealKey;
    private TextInputLayoutCustom calorieInput;
    private Dialog dialog;

    AddFoodClickListener(DayMealsAdapter owner, TextInputLayoutCustom calorieInput,
                         String mealKey, Dialog dialog) {
        this.owner = owner;
        this.calorieInput = calorieInput;
        this.mealKey = mealKey;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Both checks read the same text, and the length test runs first, so parseInt never sees
        // an empty string.
        if (calorieInput.getEditText().getText().toString().length() > 0
                && Integer.parseInt(calorieInput.getEditText().getText().toString()) > 0) {
            String row = "";
            Cursor cursor = DietApplication.database
                    .rawQuery("SELECT " + mealKey + " FROM diet WHERE day=" + owner.day,
                            null);
            // The amount is stored as a float, so 150 is written as "0 150.0 1" or "0 150.0 2".
            float number = Float.parseFloat
                    (calorieInput.getEditText().getText().toString());
            while (cursor.moveToNext()) {
                // Entry format is "0 <amount> <state>"; state is 2 when day ≤ lastDay,
                // otherwise 1.
                String entry = "0 " + number + " " + ((owner.day <= owner.lastDay)
                        ? 2 : 1);
                // A stored "0" marks a meal with no entries and counts as empty, so the first
                // entry replaces it instead of being appended after it.
                row = cursor.getString(0).equals("0") ? "" :
                        cursor.getString(0);
                if (row.length() > 0) {
                    // Example: stored "0 200.0 1" plus 150 on a day up to lastDay becomes "0 200.0
                    // 1,0 150.0 2".
                    row += "," + entry;
                    DietApplication.database
                            .execSQL("UPDATE diet SET " + mealKey + "=" + "'"
                                    + row + "'" + " WHERE day=" + owner.day);
                }
                else {
                    DietApplication.database
                            .execSQL("UPDATE diet SET " + mealKey
                                    + "=" + "'" + entry + "'" + " WHERE day="
                                    + owner.day);
                }

                // syncDiet runs once for each matching row, right after that row's update.
                owner.helper.syncDiet(owner.day);
            }
            cursor.close();
            // The list and the summary refresh only after the write and helper.syncDiet.
            owner.notifyDataSetChanged();
            owner.refreshSummary();
            dialog.dismiss();
        }
        else {
            ToastMaker.makeText(DietApplication.appContext,
                    "چیزی انتخاب نشده!!!", Toast.LENGTH_LONG,
                    6).show();
        }
    }
}
