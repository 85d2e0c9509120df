/*
 * Dismisses the given dialog on click. The AddFoodScreenFragment argument is accepted but not
 * stored, so the listener holds only the dialog.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the quick-add dialog without writing the typed calories.
 */
final class CancelQuickAddClickListener implements View.OnClickListener {
    private Dialog dialog;

    CancelQuickAddClickListener(AddFoodScreenFragment fm, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
