/*
 * Reports a tap on a meal to owner.mealListener when a release follows a press. It passes the
 * release's raw screen coordinates, the meal name, the day and whether it is an exercise. The
 * pressed state lives in a one-element array passed in by the creator, and every event returns
 * false so other handlers still see it.
 */
package com.velviza.ghashogh.adapter;

import android.view.MotionEvent;
import android.view.View;

final class FoodTouchListener implements View.OnTouchListener {

    private DayMealsAdapter owner;
    private String name;
    private boolean[] isPressing;
    private boolean isExercise;

    FoodTouchListener(DayMealsAdapter owner, boolean[] isPressing, String name, boolean isExercise) {
        this.owner = owner;
        this.isPressing = isPressing;
        this.name = name;
        this.isExercise = isExercise;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressing[0] = true;
                return false;
            case MotionEvent.ACTION_UP:
                if (isPressing[0]) {
                    if (owner.mealListener != null)
                        owner.mealListener.onFoodSelected(event.getRawX(), event.getRawY(),
                                name, owner.day, isExercise);
                    // Clearing the flag means a later release without a new press sends nothing.
                    isPressing[0] = false;
                    return false;
                }
                else
                    return false;
        }
        return false;
    }
}
