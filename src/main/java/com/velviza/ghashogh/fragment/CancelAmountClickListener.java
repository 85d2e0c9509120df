package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the amount dialog without writing anything.
 */
final class CancelAmountClickListener implements View.OnClickListener {
    private Dialog addFoodFragment;

    CancelAmountClickListener(KitchenListFragment fragment, Dialog addFoodFragment) {
        this.addFoodFragment = addFoodFragment;
    }

    @Override
    public void onClick(View v) {
        addFoodFragment.dismiss();
    }
}
