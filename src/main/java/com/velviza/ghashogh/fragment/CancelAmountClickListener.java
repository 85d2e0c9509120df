/*
 * Dismisses the amount dialog when cancel is clicked. The fragment argument is not stored, so only
 * the dialog is touched.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the amount dialog without writing anything.
 */
final class CancelAmountClickListener implements View.OnClickListener {
    private Dialog amountDialog;

    CancelAmountClickListener(KitchenListFragment fragment, Dialog amountDialog) {
        this.amountDialog = amountDialog;
    }

    @Override
    public void onClick(View v) {
        // Closing the dialog drops whatever was typed; nothing here reads the fields first.
        amountDialog.dismiss();
    }
}
