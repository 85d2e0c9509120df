/*
 * Finishes the removal started by RemoveRowClickListener once its slide-out ends. The row is taken
 * out of its container and the meal's totals are recalculated with state "3" for that entry index,
 * all read from the click listener's fields.
 */
package com.velviza.ghashogh.adapter;

import android.view.animation.Animation;

final class RemoveRowAnimationListener implements Animation.AnimationListener {

    private RemoveRowClickListener row;

    RemoveRowAnimationListener(RemoveRowClickListener row) {
        this.row = row;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        row.container.removeView(row.row);
        row.owner.updateMealTotals(row.mealName, row.goalView, row.foodCalorieView,
                row.remainingView, row.sumView, row.sumFoodView, row.proSwitch, row.rowIndex, "3");
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
