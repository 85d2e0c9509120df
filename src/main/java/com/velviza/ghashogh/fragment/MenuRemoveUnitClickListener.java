/*
 * Undoes one unit row. On click it raises the shared counter in quantityView by one and removes
 * its own row from unitContainer, reaching both through the MenuAddUnitClickListener that created
 * it.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;

/**
 * Removes its unit row and adds one back to the counter, undoing one add made by
 * MenuAddUnitClickListener.
 */
final class MenuRemoveUnitClickListener implements View.OnClickListener {
    private MenuAddUnitClickListener owner;
    private View view;

    MenuRemoveUnitClickListener(MenuAddUnitClickListener aucl, View inner) {
        owner = aucl;
        view = inner;
    }

    @Override
    public void onClick(View v) {
        // The counter text must parse as an int; for example "2" becomes "3".
        owner.quantityView.setText((Integer.parseInt(owner.quantityView.getText().toString()) + 1) + "");
        owner.unitContainer.removeView(view);
    }

}
