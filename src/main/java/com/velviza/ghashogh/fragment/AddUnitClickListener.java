/*
 * Adds one unit row per click while the count shown in countView is above zero, lowering that
 * count by one. RemoveUnitClickListener raises it again when a row is removed, so the count plus
 * the rows added stays constant.
 */
package com.velviza.ghashogh.fragment;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.Spinner;

final class AddUnitClickListener implements View.OnClickListener {
    private AddIngredientFragment owner;
    /**
     * Package-visible so the remove listener can restore the count and drop the row.
     */
    final TextViewCustom countView;
    final LinearLayout unitContainer;

    AddUnitClickListener(AddIngredientFragment owner, TextViewCustom countView, LinearLayout unitContainer) {
        this.owner = owner;
        this.countView = countView;
        this.unitContainer = unitContainer;
    }

    @Override
    public final void onClick(View view) {
        // At zero a click does nothing; the text must parse as an int.
        if (Integer.parseInt(countView.getText().toString()) > 0) {
            countView.setText("" + (Integer.parseInt(countView.getText().toString()) - 1));
            View unitRow = LayoutInflater.from(owner.getActivity()).inflate(R.layout.item_add_new_unit, null);
            TextInputLayoutCustom unitName = (TextInputLayoutCustom) unitRow.findViewById(R.id.tilNewUnit);
            Spinner unitSpinner = (Spinner) unitRow.findViewById(R.id.spinnerUnit);
            ImageView removeUnit = (ImageView) unitRow.findViewById(R.id.imgMinusUnit);
            // The number input type makes the unit amount take digits only.
            unitName.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
            // The spinner's choices come from the owner's shared setup.
            AddIngredientFragment.setupUnitSpinner(owner, unitSpinner);
            unitContainer.addView(unitRow);
            removeUnit.setOnClickListener(new RemoveUnitClickListener(this, unitRow));
        }
    }
}
