/*
 * Raises the day's water count by one up to 8, then updates the text, wave level, diet row and
 * sync in the same order as the decrement listener before telling owner.waterListener.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;

import com.velviza.ghashogh.helper.DietApplication;

final class WaterIncrementClickListener implements View.OnClickListener {

    private WaterViewHolder item;
    private DayMealsAdapter owner;

    WaterIncrementClickListener(DayMealsAdapter owner, WaterViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // At 8 a click does nothing, so the stored count stays from 0 to 8 and the highest wave
        // level set is 9.
        if (owner.water < 8) {
            owner.water += 1;
            item.waterEatText.setText("" + owner.water);
            item.waterWave.setLevel(owner.water + 1);
            DietApplication.database.execSQL("UPDATE diet SET water=" + owner.water +
                    " WHERE day=" + owner.day);
            owner.helper.syncDiet(owner.day);
            if (owner.waterListener != null)
                owner.waterListener.onWaterChanged(owner.water);
        }
    }
}
