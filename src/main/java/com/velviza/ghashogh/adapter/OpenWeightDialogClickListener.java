/*
 * Keeps the owner adapter and its water/weight holder so that a tap calls
 * DayMealsAdapter.showWeightDialog with both.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;

/**
 * Opens the weight dialog for the tapped water/weight holder.
 */
final class OpenWeightDialogClickListener implements View.OnClickListener {

    private WaterViewHolder item;
    private DayMealsAdapter owner;

    OpenWeightDialogClickListener(DayMealsAdapter owner, WaterViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        DayMealsAdapter.showWeightDialog(owner, item);
    }
}
