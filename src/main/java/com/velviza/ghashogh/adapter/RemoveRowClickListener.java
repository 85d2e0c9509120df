/*
 * Starts removing one entry row from a meal: the header turns red, the row collapses and then
 * slides right by the container's width over 500 ms. The fields are package-visible because
 * RemoveRowAnimationListener reads them when the animation ends, to drop the view and to call
 * owner.updateMealTotals for this entry.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.velviza.ghashogh.control.layout.row.ExpandableRow;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.Switch;

final class RemoveRowClickListener implements View.OnClickListener {

    final DayMealsAdapter owner;
    final ExpandableRow row;
    final LinearLayout container;
    final String mealName;
    final int rowIndex;
    final TextViewCustom goalView, sumView, sumFoodView, foodCalorieView, remainingView;
    final Switch proSwitch;

    RemoveRowClickListener(DayMealsAdapter owner, ExpandableRow row, LinearLayout container,
                           String mealName, TextViewCustom goalView, TextViewCustom foodCalorieView,
                           TextViewCustom remainingView, TextViewCustom sumView, TextViewCustom sumFoodView,
                           Switch proSwitch, int rowIndex) {
        this.owner = owner;
        this.row = row;
        this.container = container;
        this.mealName = mealName;
        this.goalView = goalView;
        this.foodCalorieView = foodCalorieView;
        this.remainingView = remainingView;
        this.sumView = sumView;
        this.sumFoodView = sumFoodView;
        this.proSwitch = proSwitch;
        this.rowIndex = rowIndex;
    }

    @Override
    public final void onClick(View view) {
        row.headerView.setBackgroundColor(owner.redColor);
        row.headerView.invalidate();
        row.collapse();

        // Example: a container 1080 px wide moves the row from x offset 0 to 1080, off its right
        // edge.
        TranslateAnimation trans = new TranslateAnimation(0, container.getWidth(), 0, 0);
        trans.setDuration(500);
        // fillAfter keeps the row at its end position until it is removed, so it does not jump
        // back into place.
        trans.setFillAfter(true);
        trans.setInterpolator(new AccelerateDecelerateInterpolator());
        trans.setRepeatCount(0);
        row.startAnimation(trans);
        trans.setAnimationListener(new RemoveRowAnimationListener(this));
    }
}
