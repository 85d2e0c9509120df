package com.velviza.ghashogh.fragment;

import android.view.View;

/**
 * Removes its unit row and adds one back to the counter, undoing one add made by
 * AddUnitClickListener2.
 */
final class RemoveUnitClickListener2 implements View.OnClickListener {
    private AddUnitClickListener2 owner;
    private View view;

    RemoveUnitClickListener2(AddUnitClickListener2 aucl, View inner) {
        owner = aucl;
        view = inner;
    }

    @Override
    public void onClick(View v) {
        owner.quantityView.setText((Integer.parseInt(owner.quantityView.getText().toString()) + 1) + "");
        owner.unitContainer.removeView(view);
    }

}
