/*
 * Closes the kitchen screen by finishing the KitchenActivity passed in, whichever view was
 * clicked.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class KitchenCloseClickListener implements View.OnClickListener {

    private KitchenActivity kitchenActivity;

    KitchenCloseClickListener(KitchenActivity activity) {
        kitchenActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        kitchenActivity.finish();
    }
}
