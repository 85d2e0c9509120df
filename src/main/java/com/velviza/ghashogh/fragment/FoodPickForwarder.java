package com.velviza.ghashogh.fragment;

import com.velviza.ghashogh.adapter.OnItemSelectedListener;

/**
 * Sends a picked item to the exercise or the food handler, based on the owner's mode flag at click
 * time.
 */
final class FoodPickForwarder implements OnItemSelectedListener {
    private AddFoodFragment owner;

    FoodPickForwarder(AddFoodFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position, String name) {
        if (owner.isExerciseMode) {
            AddFoodFragment.showAddExerciseDialog(owner, name, position);
        } else {
            AddFoodFragment.showAddFoodDialog(owner, name, position);
        }
    }
}
