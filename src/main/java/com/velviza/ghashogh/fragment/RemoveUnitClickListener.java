/*
 * Removes one unit row and raises the count in AddUnitClickListener's countView by one, giving
 * back the slot that adding the row used.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;

final class RemoveUnitClickListener implements View.OnClickListener {
    private AddUnitClickListener parent;
    private View row;

    RemoveUnitClickListener(AddUnitClickListener parent, View row) {
        this.parent = parent;
        this.row = row;
    }

    @Override
    public final void onClick(View view) {
        parent.countView.setText("" + (Integer.parseInt(parent.countView.getText().toString()) + 1));
        parent.unitContainer.removeView(row);
    }
}
