/*
 * Switches one meal card between a simple and a pro view when its switch changes. Turned on, the
 * food sum text and quick-add image hide and the sum and pro layouts show; turned off, the reverse
 * happens. Each change is saved for that meal through DayMealsAdapter.saveProSetting, and then the
 * adapter redraws all its items.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.Switch;

final class SwitchCheckedListener implements Switch.OnCheckedChangeListener {

    private DayMealsAdapter owner;
    private TextViewCustom sumFoodText;
    private ImageView imgQuickAdd;
    private LinearLayout sumLayout;
    private LinearLayout proLayout;
    private String meal;

    SwitchCheckedListener(DayMealsAdapter owner, TextViewCustom sumFoodText, ImageView imgQuickAdd,
                          LinearLayout sumLayout, LinearLayout proLayout, String meal) {
        this.owner = owner;
        this.sumFoodText = sumFoodText;
        this.imgQuickAdd = imgQuickAdd;
        this.sumLayout = sumLayout;
        this.proLayout = proLayout;
        this.meal = meal;
    }

    @Override
    public final void onCheckedChanged(Switch aSwitch, boolean b) {
        if (b) {
            sumFoodText.setVisibility(View.GONE);
            imgQuickAdd.setVisibility(View.GONE);
            sumLayout.setVisibility(View.VISIBLE);
            proLayout.setVisibility(View.VISIBLE);
            DayMealsAdapter.saveProSetting(owner, meal, true);
        }
        else {
            sumFoodText.setVisibility(View.VISIBLE);
            imgQuickAdd.setVisibility(View.VISIBLE);
            sumLayout.setVisibility(View.GONE);
            proLayout.setVisibility(View.GONE);
            DayMealsAdapter.saveProSetting(owner, meal, false);
        }
        // The redraw is requested after the setting is saved, so anything bound from it sees the
        // new value.
        owner.notifyDataSetChanged();
    }
}
