package com.velviza.ghashogh.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.Switch;

/**
 * Switches one meal card between its simple and pro layouts and stores the chosen mode on the
 * owner.
 */
final class SwitchCheckedListener implements Switch.OnCheckedChangeListener {

    private DayMealsAdapter owner;
    private TextViewCustom titleText;
    private ImageView imgQuickAdd;
    private LinearLayout dietLayout;
    private LinearLayout addFoodLayout;
    private String meal;

    SwitchCheckedListener(DayMealsAdapter owner, TextViewCustom titleText, ImageView imgQuickAdd,
                          LinearLayout dietLayout, LinearLayout addFoodLayout, String meal) {
        this.owner = owner;
        this.titleText = titleText;
        this.imgQuickAdd = imgQuickAdd;
        this.dietLayout = dietLayout;
        this.addFoodLayout = addFoodLayout;
        this.meal = meal;
    }

    @Override
    public final void onCheckedChanged(Switch aSwitch, boolean b) {
        if (b) {
            titleText.setVisibility(View.GONE);
            imgQuickAdd.setVisibility(View.GONE);
            dietLayout.setVisibility(View.VISIBLE);
            addFoodLayout.setVisibility(View.VISIBLE);
            // The mode is stored before notifyDataSetChanged below, so rebinding uses the new
            // mode.
            DayMealsAdapter.saveProSetting(owner, meal, true);
        }
        else {
            titleText.setVisibility(View.VISIBLE);
            imgQuickAdd.setVisibility(View.VISIBLE);
            dietLayout.setVisibility(View.GONE);
            addFoodLayout.setVisibility(View.GONE);
            DayMealsAdapter.saveProSetting(owner, meal, false);
        }
        // Rebinds every row, not just this card.
        owner.notifyDataSetChanged();
    }
}
