/*
 * Sends a picked item's name and position to the owner's add-exercise dialog or add-food dialog,
 * chosen by the owner's isExerciseMode flag at the moment of the pick.
 */
package com.velviza.ghashogh.fragment;

import com.velviza.ghashogh.adapter.OnItemSelectedListener;

final class FoodPickForwarder implements OnItemSelectedListener {
    private FoodCategoryFragment owner;

    FoodPickForwarder(FoodCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position, String name) {
        if (owner.isExerciseMode) {
            FoodCategoryFragment.showAddExerciseDialog(owner, name, position);
        } else {
            FoodCategoryFragment.showAddFoodDialog(owner, name, position);
        }
    }
}
