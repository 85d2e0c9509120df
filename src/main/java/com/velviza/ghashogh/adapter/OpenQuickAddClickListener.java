/*
 * Carries the meal name and key from the row into DayMealsAdapter.showQuickAddDialog when the view
 * is tapped.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;

/**
 * Opens the quick-add dialog for one meal.
 */
final class OpenQuickAddClickListener implements View.OnClickListener {

    private DayMealsAdapter owner;
    private String mealName, mealKey;

    OpenQuickAddClickListener(DayMealsAdapter owner, String mealName, String mealKey) {
        this.owner = owner;
        this.mealName = mealName;
        this.mealKey = mealKey;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is opened through a static method, so the owner adapter is passed in
        // explicitly.
        DayMealsAdapter.showQuickAddDialog(owner, mealName, mealKey);
    }
}
