/*
 * Reports a tapped kitchen row to the adapter's listener, using the kitchen_id text that
 * KitchenAdapter passes in on each bind.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;

final class KitchenClickListener implements View.OnClickListener
{

    // global variables

    private KitchenAdapter adapter;
    private String kitchenId;

    // constructor method

    KitchenClickListener(KitchenAdapter adapter, String kitchenId) {
        this.adapter = adapter;
        this.kitchenId = kitchenId;
    }


    /***
     * click listener event
     * @param view view component
     * */

    @Override
    public final void onClick(View view)
    {
        if (adapter.listener != null) {
            // kitchenId must be decimal integer text or parseInt throws NumberFormatException; the
            // listener gets the kitchen id, not a position.
            adapter.listener.onCategorySelected(Integer.parseInt(kitchenId));
        }
    }
}
