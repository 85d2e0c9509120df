/*
 * Turns a tap on a card entry into a new add-food fragment placed over the main screen.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.FoodSelectDetailListener;
import com.velviza.ghashogh.fragment.AddFoodScreenFragment;

/**
 * A tap on an entry of a card: opens the add-food screen so that its choice replaces the entry at
 * rowIndex of that column.
 */
final class EntryClickListener implements FoodSelectDetailListener {

    private MainUserActivity activity;

    EntryClickListener(MainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFoodSelectedDetailed(float parentX, float parentY, String mealName, int day, int rowIndex, boolean isExercise) {
        // The fragment is kept on the activity and gets the meal adapter, along with the card's
        // position, meal name, day, the true flag, rowIndex and the exercise flag.
        activity.addFoodFragment = new AddFoodScreenFragment(parentX, parentY, mealName, day, activity.mealAdapter, true, rowIndex, isExercise);
        // The fragment is added over frameLayoutAddFood and put on the back stack, so the back key
        // removes it and the cards show again.
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayoutAddFood, activity.addFoodFragment).addToBackStack(null).commit();
    }
}
