/*
 * Checks the new-ingredient dialog's name and calorie fields, rejects a name already in the
 * calories table, then reads each unit row from the container, refusing empty amounts and repeated
 * units. Each row adds one unit column and its ratio to a single INSERT into calories, after which
 * a preference flag is set and the dialog closes. Any failed check shows a toast and returns with
 * the dialog still open and nothing written.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.Spinner;

import java.text.DecimalFormat;
import java.util.ArrayList;

final class AddIngredientConfirmListener implements View.OnClickListener {
    private TextInputLayoutCustom nameInput;
    private TextInputLayoutCustom calorieInput;
    private LinearLayout unitContainer;
    private Dialog dialog;
    private AddFoodScreenFragment fragment;

    AddIngredientConfirmListener(AddFoodScreenFragment fragment, TextInputLayoutCustom nameInput, TextInputLayoutCustom calorieInput, LinearLayout unitContainer, Dialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.calorieInput = calorieInput;
        this.unitContainer = unitContainer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Both fields are required, but unit rows are checked separately further down, so a food
        // with no unit rows is still accepted.
        if (nameInput.getEditText().getText().toString().length() == 0 || calorieInput.getEditText().getText().toString().length() == 0) {
            ToastMaker.makeText(fragment.getActivity(), "لطفا فیلد های خالی را پر کنید", Toast.LENGTH_LONG, 2).show();
            return;
        }

        // The name is bound as a parameter, so it is not spliced into the SQL text; a count above
        // zero means the name is taken.
        Cursor cursor = DietApplication.database.rawQuery("SELECT count(*) FROM calories WHERE name =?", new String[]{nameInput.getEditText().getText().toString()});
        cursor.moveToFirst();
        if (cursor.getInt(0) > 0) {
            cursor.close();
            ToastMaker.makeText(fragment.getActivity(), "این نام در حافظه موجود است، لطفا نام ماده غذایی را تغییر دهید.", Toast.LENGTH_LONG, 2).show();
            return;
        }
        cursor.close();

        String column = "";
        String value = "";
        // Holds the column names chosen in earlier rows and is used only to reject a later row
        // with the same unit.
        ArrayList units = new ArrayList();

        // the first child of the container is not a unit row
        if (unitContainer.getChildCount() > 1) {
            for (int i = 1; i < unitContainer.getChildCount(); i++) {
                View child = unitContainer.getChildAt(i);

                TextInputLayoutCustom tilNewUnit = (TextInputLayoutCustom) child.findViewById(R.id.tilNewUnit);
                Spinner spinnerUnit = (Spinner) child.findViewById(R.id.spinnerUnit);

                // An empty amount in any row aborts the whole save, even when the earlier rows
                // were valid.
                if (tilNewUnit.getEditText().getText().toString().length() == 0) {
                    ToastMaker.makeText(fragment.getActivity(), "لطفا فیلد های خالی را پر کنید", Toast.LENGTH_LONG, 2).show();
                    return;
                }

                // Column names in the same order as the unit labels in MenuAddUnitClickListener; the
                // spinner position picks the column.
                String[] array = new String[]{"cup", "glass", "spoon", "tea_spoon", "skimmer", "match_box", "piece", "one_number", "palm", "skewer", "ladle"};
                // A linear scan over the earlier choices, so rows cup, spoon, cup fail on the
                // third row.
                for (int j = 0; j < units.size(); j++) {
                    if (array[spinnerUnit.getSelectedItemPosition()].equals((String) units.get(j))) {
                        ToastMaker.makeText(fragment.getActivity(), "نمیتوانید واحد تکراری انتخاب کنید", Toast.LENGTH_LONG, 2).show();
                        return;
                    }
                }

                units.add(array[spinnerUnit.getSelectedItemPosition()]);

                // Stores unit value divided by calories, with at most three decimals. For example,
                // 50 over 200 gives "0.25" and 1 over 3 gives "0.333". A food of 0 calories has 0
                // calories in each unit, so it stores "0".
                value += ",'" + new DecimalFormat("#.###").format(Float.parseFloat(calorieInput.getEditText().getText().toString()) == 0 ? 0 : (Float.parseFloat(tilNewUnit.getEditText().getText().toString()) / Float.parseFloat(calorieInput.getEditText().getText().toString()))) + "'";
                // The column and value strings grow in the same iteration, so the Nth appended
                // column always lines up with the Nth appended value.
                column += "," + array[spinnerUnit.getSelectedItemPosition()];
            }
        }

        // Name and calories are bound, category is fixed at '0', and the unit parts are spliced
        // in. With rows cup 50 and spoon 100 for 200 calories, the statement becomes INSERT INTO
        // calories (name,calories,category,cup,spoon) VALUES (?,?,'0','0.25','0.5').
        DietApplication.database.execSQL("INSERT INTO calories (name,calories,category" + column + ") VALUES (?,?,'0'" + value + ")",
                new Object[]{nameInput.getEditText().getText().toString(), calorieInput.getEditText().getText().toString()});
        DietApplication.prefs.edit().putBoolean("accessibility_ingredient", true).apply();

        // This line is reached only after a successful insert, since every failed check above
        // returns first.
        dialog.dismiss();
    }

}
