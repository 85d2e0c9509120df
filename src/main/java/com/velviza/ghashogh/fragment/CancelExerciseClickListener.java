/*
 * Cancel handler for a dialog built with a FoodHistoryFragment: a click dismisses that dialog and
 * writes no stored data.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog and nothing else. The fragment argument is not kept.
 */
final class CancelExerciseClickListener implements View.OnClickListener {

    private Dialog dialog;

    /**
     * Only the dialog reference is kept, so the listener holds no link back to the page.
     */
    CancelExerciseClickListener(FoodHistoryFragment fragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
