package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and nothing else. The fragment argument is not kept.
 */
final class DismissDialogClickListener2 implements View.OnClickListener {

    private Dialog dialog;

    DismissDialogClickListener2(FoodHistoryFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
