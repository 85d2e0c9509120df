/*
 * Saves a user-defined food into the calories table. Name and amount must be filled, and the name
 * must not already exist. Unit rows are then read from child 1 on, and each adds a unit column
 * plus its ratio to the amount. An empty unit amount or a repeated unit stops with a toast before
 * anything is written. The insert runs once, after every row passes, and the dialog closes only
 * then.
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

final class SaveFoodClickListener implements View.OnClickListener {
    private AddIngredientFragment owner;
    private TextInputLayoutCustom nameInput;
    private TextInputLayoutCustom amountInput;
    private LinearLayout unitContainer;
    private Dialog dialog;

    SaveFoodClickListener(AddIngredientFragment owner, TextInputLayoutCustom nameInput, TextInputLayoutCustom amountInput, LinearLayout unitContainer, Dialog dialog) {
        this.owner = owner;
        this.nameInput = nameInput;
        this.amountInput = amountInput;
        this.unitContainer = unitContainer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (nameInput.getEditText().getText().toString().length() == 0 || amountInput.getEditText().getText().toString().length() == 0) {
            ToastMaker.makeText(owner.getActivity(), "لطفا فیلد های خالی را پر کنید", Toast.LENGTH_LONG, 2).show();
        } else {
            // The column list and the values list grow together, one entry per unit row. Example:
            // cup and spoon rows give columns name,calories,category,cup,spoon and values
            // ?,?,'0','2.5','0.1'.
            String insertQuery = "INSERT INTO calories (name,calories,category";
            String valuesQuery = "";
            // The name is bound as a parameter; the count is 0 when no row matches.
            Cursor cursor = DietApplication.database.rawQuery("SELECT count(*) FROM calories WHERE name = ?", new String[]{nameInput.getEditText().getText().toString()});
            cursor.moveToFirst();
            if (cursor.getInt(0) > 0) {
                cursor.close();
                ToastMaker.makeText(owner.getActivity(), "این نام در حافظه موجود است، لطفا نام ماده غذایی را تغییر دهید.", Toast.LENGTH_LONG, 2).show();
            } else {
                cursor.close();
                ArrayList units = new ArrayList();
                // Child 0 is not a unit row, so a container with one child adds no unit columns.
                if (unitContainer.getChildCount() > 1) {
                    // These names are column names picked by spinner position, so the spinner's
                    // choices must be in the same order and number.
                    String[] unitPrice = new String[]{"cup", "glass", "spoon", "tea_spoon", "skimmer", "match_box", "piece", "one_number", "palm", "skewer", "ladle"};
                    for (int i = 1; i < unitContainer.getChildCount(); i++) {
                        View unitView = unitContainer.getChildAt(i);
                        TextInputLayoutCustom tilUnit = (TextInputLayoutCustom) unitView.findViewById(R.id.tilNewUnit);
                        Spinner spinner = (Spinner) unitView.findViewById(R.id.spinnerUnit);
                        if (tilUnit.getEditText().getText().toString().length() != 0) {
                            boolean canContinue = true;
                            // Compares against units already taken in this save; a repeat stops
                            // the whole save.
                            for (int j = 0; j < units.size(); j++) {
                                if (unitPrice[spinner.getSelectedItemPosition()].equals(units.get(j))) {
                                    canContinue = false;
                                }
                            }
                            if (!canContinue) {
                                ToastMaker.makeText(owner.getActivity(), "نمیتوانید واحد تکراری انتخاب کنید", Toast.LENGTH_LONG, 2).show();
                                return;
                            }
                            units.add(unitPrice[spinner.getSelectedItemPosition()]);
                            // Stores the unit amount divided by the base amount, to at most 3
                            // decimals. Example: 250 over 100 gives '2.5'. A base amount of 0
                            // stores '0'.
                            valuesQuery = valuesQuery + "," + "'" + new DecimalFormat("#.###").format(Float.parseFloat(amountInput.getEditText().getText().toString()) == 0 ? 0 : Float.parseFloat(tilUnit.getEditText().getText().toString()) / Float.parseFloat(amountInput.getEditText().getText().toString())) + "'";
                            insertQuery = insertQuery + "," + unitPrice[spinner.getSelectedItemPosition()];
                        } else {
                            ToastMaker.makeText(owner.getActivity(), "لطفا فیلد های خالی را پر کنید", Toast.LENGTH_LONG, 2).show();
                            return;
                        }
                    }
                }
                // Name and amount are bound, category is fixed at '0', and the unit values are
                // written inline as formatted numbers.
                DietApplication.database.execSQL(insertQuery + ") VALUES (?,?,'0'" + valuesQuery + ")", new Object[]{nameInput.getEditText().getText().toString(), amountInput.getEditText().getText().toString()});
                // Reached only after the insert; any early return leaves the dialog open.
                this.dialog.dismiss();
            }
        }
    }
}
