/*
 * Click handler that closes the store screen by finishing the StoreActivity given to its
 * constructor.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class StoreCloseClickListener implements View.OnClickListener {
    private StoreActivity activity;

    StoreCloseClickListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
