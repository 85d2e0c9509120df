/*
 * Flips one entry row between two states when its action view is clicked. The row collapses first.
 * The action text decides the direction: if it shows firstLabel, the header turns green, the text
 * becomes secondLabel and the meal totals update with state "2". Otherwise the header goes back to
 * the primary color, the text becomes firstLabel and the totals update with state "1". The card's
 * goal, calorie, remaining and sum views and its pro switch are passed along so the totals can be
 * redrawn.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;

import com.velviza.ghashogh.control.layout.row.ExpandableRow;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.Switch;

final class ToggleClickListener implements View.OnClickListener {

    private DayMealsAdapter owner;
    private ExpandableRow row;
    private String firstLabel, secondLabel, mealName;
    private TextViewCustom goalView, foodCalorieView, remainingView, sumView, sumFoodView;
    private Switch proSwitch;
    private int rowIndex;

    ToggleClickListener(DayMealsAdapter owner, ExpandableRow row, String firstLabel,
                        String secondLabel, String mealName, TextViewCustom goalView,
                        TextViewCustom foodCalorieView, TextViewCustom remainingView,
                        TextViewCustom sumView, TextViewCustom sumFoodView,
                        Switch proSwitch, int rowIndex) {
        this.owner = owner;
        this.row = row;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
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
        row.collapse();

        // Only text exactly equal to firstLabel takes this branch; anything else, secondLabel
        // included, goes to the else branch.
        if (row.actionView.getText().equals(firstLabel)) {
            row.headerView.setBackgroundColor(owner.greenColor);
            row.headerView.invalidate();
            row.actionView.setText(secondLabel);

            // rowIndex and the state string are the only arguments that differ between the mark,
            // unmark and remove paths.
            owner.updateMealTotals(mealName, goalView, foodCalorieView, remainingView, sumView,
                    sumFoodView, proSwitch, rowIndex, "2");
        }
        else {
            row.headerView.setBackgroundColor(owner.primaryColor);
            row.headerView.invalidate();
            row.actionView.setText(firstLabel);

            owner.updateMealTotals(mealName, goalView, foodCalorieView, remainingView, sumView,
                    sumFoodView, proSwitch, rowIndex, "1");
        }

    }
}
