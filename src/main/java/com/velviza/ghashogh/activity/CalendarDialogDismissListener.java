/*
 * Click handler that dismisses the Dialog given at construction. Only the dialog is stored, so a
 * click affects nothing else.
 */
package com.velviza.ghashogh.activity;

import android.app.Dialog;
import android.view.View;

final class CalendarDialogDismissListener implements View.OnClickListener {

    private Dialog dialog;

    CalendarDialogDismissListener(CalendarActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
