/*
 * Closes the given dialog on any click; the fragment passed to the constructor is not kept.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private Dialog dialog;

    DismissClickListener(AddIngredientFragment addIngredientFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
