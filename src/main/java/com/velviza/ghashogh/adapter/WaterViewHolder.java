/*
 * Holds the views of the water and weight row of a DayMealsAdapter, looked up by id once per
 * holder so binding code can read them directly.
 */
package com.velviza.ghashogh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.water.Water;
import com.velviza.ghashogh.control.widget.Button;
import com.rey.material.widget.ImageView;

final class WaterViewHolder extends RecyclerView.ViewHolder {
    Button changeWeightButton;
    TextViewCustom waterEatText;
    TextViewCustom weightTodayText;
    Water waterWave;
    ImageView plusWaterButton;
    ImageView minusWaterButton;
    /**
     * Fully qualified because the imported ImageView is the material library's class, which the
     * plus and minus buttons use.
     */
    android.widget.ImageView lockWeightIcon;
    android.widget.ImageView lockWaterIcon;

    WaterViewHolder(DayMealsAdapter adapter, View view) {
        // The adapter argument is not stored; each view is found in the given row, and an id
        // absent from that layout leaves its field null.
        super(view);
        this.waterEatText = (TextViewCustom) view.findViewById(R.id.txtWaterEat);
        this.weightTodayText = (TextViewCustom) view.findViewById(R.id.txtWeightToday);
        this.plusWaterButton = (ImageView) view.findViewById(R.id.imgPlusWater);
        this.minusWaterButton = (ImageView) view.findViewById(R.id.imgMinusWater);
        this.lockWeightIcon = (android.widget.ImageView) view.findViewById(R.id.imgLockWeight);
        this.lockWaterIcon = (android.widget.ImageView) view.findViewById(R.id.imgLockWater);
        this.changeWeightButton = (Button) view.findViewById(R.id.btnWeightChange);
        this.waterWave = (Water) view.findViewById(R.id.waveWater);
    }
}
