/*
 * Closes the dialog it was built with whenever the attached view is clicked, without saving
 * anything.
 */
package com.velviza.ghashogh.adapter;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {

    private Dialog dialog;

    DismissDialogClickListener(DayMealsAdapter owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
