/*
 * Dismisses the dialog it holds when the view is clicked. The activity passed to the constructor
 * is not kept, so the screen underneath stays open.
 */
package com.velviza.ghashogh.activity;

import android.app.Dialog;
import android.view.View;

final class DialogDismissClickListener implements View.OnClickListener {

    private Dialog dialog;

    DialogDismissClickListener(ProfileUserActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
