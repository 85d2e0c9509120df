/*
 * Dismisses the dialog it was built with when clicked, so nothing entered in it is saved.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

final class CancelIngredientListener implements View.OnClickListener {
    private Dialog dialog;

    CancelIngredientListener(AddFoodScreenFragment fm, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
