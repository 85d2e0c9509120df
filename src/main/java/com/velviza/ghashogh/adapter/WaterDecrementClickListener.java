/*
 * Lowers the day's water count by one, stopping at 0. It then shows the count, stores it in the
 * diet row for owner.day, syncs that day and notifies owner.waterListener.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;

import com.velviza.ghashogh.helper.DietApplication;

final class WaterDecrementClickListener implements View.OnClickListener {

    private WaterViewHolder item;
    private DayMealsAdapter owner;

    WaterDecrementClickListener(DayMealsAdapter owner, WaterViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (owner.water > 0) {
            owner.water -= 1;
            item.waterEatText.setText("" + owner.water);
            // The wave level is one above the count, so a count of 0 shows as level 1.
            item.waterWave.setLevel(owner.water + 1);
            DietApplication.database.execSQL("UPDATE diet SET water=" + owner.water +
                    " WHERE day=" + owner.day);
            owner.helper.syncDiet(owner.day);
            if (owner.waterListener != null)
                owner.waterListener.onWaterChanged(owner.water);
        }
    }
}
