package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.FoodSelectListener;
import com.velviza.ghashogh.fragment.AddFoodScreenFragment;

/**
 * The "add" strip of a meal or exercise card: opens the add-food screen for that column and day
 * over the main screen. Back, the back button and saving pop it again.
 */
final class MealClickListener implements FoodSelectListener {

    private MainUserActivity activity;

    MealClickListener(MainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFoodSelected(float parentX, float parentY, String mealName, int day, boolean isExercise) {
        activity.addFoodFragment = new AddFoodScreenFragment(parentX, parentY, mealName, day, activity.mealAdapter, false, 0, isExercise);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayoutAddFood, activity.addFoodFragment).addToBackStack(null).commit();
    }
}
