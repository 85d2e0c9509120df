/*
 * Holds the views of one meal card for DayMealsAdapter, found by id once when the holder is built.
 * Binding code can then set text, visibility and listeners without searching the view tree again.
 * The text views show the meal's goal, food calories, remaining and sum figures with their titles,
 * the add-food and sum labels, and the minus and equals signs between figures. The layouts group
 * the diet part, the add-food action, the sum and the pro section, and quickAddImage is the image
 * hidden and shown with the pro switch.
 */
package com.velviza.ghashogh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.Switch;

final class MealViewHolder extends RecyclerView.ViewHolder {

    TextViewCustom mealTitle, sumMealText, equalText, goalText, foodCaloriesText, minusText,
            remainingText, titleSumMealText, titleGoalText,
            titleFoodCaloriesText, remainingTitleText, addFoodText, sumFoodText;
    LinearLayout dietLayout, addFoodLayout, sumLayout, proLayout;
    Switch proSwitch;
    ImageView quickAddImage;

    /**
     * Each cast assumes the layout has a view with that id and type; findViewById returns null for
     * an id that is not in the view tree.
     */
    MealViewHolder(DayMealsAdapter owner, View view) {
        super(view);
        mealTitle = (TextViewCustom) view.findViewById(R.id.txtTitleMealName);
        goalText = (TextViewCustom) view.findViewById(R.id.txtGoalMeal);
        foodCaloriesText = (TextViewCustom) view.findViewById(R.id.txtFoodCalorieMeal);
        remainingText = (TextViewCustom) view.findViewById(R.id.txtRemainingMeal);
        sumMealText = (TextViewCustom) view.findViewById(R.id.txtSumMeal);
        titleGoalText = (TextViewCustom) view
                .findViewById(R.id.txtTitleGoalMeal);
        titleFoodCaloriesText = (TextViewCustom) view
                .findViewById(R.id.txtTitleFoodCalorieMeal);
        remainingTitleText = (TextViewCustom) view
                .findViewById(R.id.txtTitleRemainingMeal);
        titleSumMealText = (TextViewCustom) view
                .findViewById(R.id.txtTitleSumMeal);
        equalText = (TextViewCustom) view.findViewById(R.id.txtEqual);
        minusText = (TextViewCustom) view.findViewById(R.id.txtMinus);
        addFoodText = (TextViewCustom) view.findViewById(R.id.txtAddFood);
        sumFoodText = (TextViewCustom) view.findViewById(R.id.txtSumFood);
        dietLayout = (LinearLayout) view.findViewById(R.id.linlayDietParent);
        addFoodLayout = (LinearLayout) view.findViewById(R.id.linlayAddFood);
        view.findViewById(R.id.linlayTitle);
        sumLayout = (LinearLayout) view.findViewById(R.id.linlaySumMeal);
        proLayout = (LinearLayout) view.findViewById(R.id.linlayTextPro);
        view.findViewById(R.id.btnInfoEatingTooMuch);
        quickAddImage = (ImageView) view.findViewById(R.id.imgQuickAdd);
        // The pro switch and the sumLayout and proLayout views are the ones
        // SwitchCheckedListener toggles.
        proSwitch = (Switch) view.findViewById(R.id.switchPro);
    }
}
