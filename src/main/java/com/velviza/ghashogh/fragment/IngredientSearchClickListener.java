/*
 * Click listener for one search row: it keeps the adapter and that row's food id, and on a tap
 * calls showAddFoodDialog with the adapter's owner fragment and its current dialog.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;

/**
 * Passes the id captured at bind time, with the adapter's dialog, to showAddFoodDialog.
 */
final class IngredientSearchClickListener implements View.OnClickListener {
    private IngredientSearchAdapter adapter;
    private int foodId;

    IngredientSearchClickListener(IngredientSearchAdapter adapter, int foodId) {
        this.adapter = adapter;
        this.foodId = foodId;
    }

    @Override
    public final void onClick(View view) {
        AddIngredientFragment.showAddFoodDialog(adapter.owner, foodId, adapter.dialog);
    }
}
