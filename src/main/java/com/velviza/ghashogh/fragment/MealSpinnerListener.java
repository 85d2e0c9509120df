/*
 * Reacts to a choice in the meal spinner of AddFoodScreenFragment. The chosen meal key filters the
 * fragment's pager and becomes its columnName, and the matching label from values becomes its
 * mealName.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;

import java.util.ArrayList;

final class MealSpinnerListener implements com.rey.material.widget.Spinner.OnItemSelectedListener{

    private AddFoodScreenFragment owner;

    /**
     * Display labels, held in the same order as owner.mealKeys.
     */
    private ArrayList values;

    MealSpinnerListener(AddFoodScreenFragment owner, ArrayList values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void onItemSelected(com.rey.material.widget.Spinner parent, View view, int position, long id) {
        // position indexes both owner.mealKeys and values, so the two lists must share order and
        // length.
        owner.pagerAdapter.setFilter((String) owner.mealKeys.get(position));
        owner.columnName = (String) owner.mealKeys.get(position);
        owner.mealName = (String) values.get(position);
    }
}
