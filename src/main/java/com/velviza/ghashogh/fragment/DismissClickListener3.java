package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the quick-add dialog without writing the typed calories.
 */
final class DismissClickListener3 implements View.OnClickListener {
    private Dialog dialog;

    DismissClickListener3(AddFoodScreenFragment fm, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
