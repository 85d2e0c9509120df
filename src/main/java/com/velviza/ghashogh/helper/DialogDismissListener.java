/*
 * Click handler for a view inside a dialog. It runs an optional Action first and then dismisses
 * the dialog; a null action just dismisses it.
 */
package com.velviza.ghashogh.helper;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
    private Action listener;
    private Dialog dialog;

    DialogDismissListener(Action listener, Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onAction();
        }

        dialog.dismiss();
    }
}
