package com.velviza.ghashogh.adapter;

import android.view.View;

/**
 * Opens the additional-detail dialog for one meal and element.
 */
final class ShowDetailClickListener implements View.OnClickListener {

    private DayMealsAdapter owner;
    private String meal, element;

    ShowDetailClickListener(DayMealsAdapter owner, String meal, String element) {
        this.owner = owner;
        this.meal = meal;
        this.element = element;
    }

    @Override
    public final void onClick(View view) {
        DayMealsAdapter.showQuickAddDialog(owner, meal, element);
    }
}
