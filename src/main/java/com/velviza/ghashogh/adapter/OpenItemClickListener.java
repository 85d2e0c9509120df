package com.velviza.ghashogh.adapter;

import android.view.View;

/**
 * Opens the weight dialog for the tapped water/weight holder.
 */
final class OpenItemClickListener implements View.OnClickListener {

    private WaterViewHolder item;
    private DayMealsAdapter owner;

    OpenItemClickListener(DayMealsAdapter owner, WaterViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        DayMealsAdapter.showWeightDialog(owner, item);
    }
}
