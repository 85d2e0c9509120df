/*
 * Reports a tap on one entry row of a meal to owner.entryListener. A press sets the isPressing
 * flag. A release collapses the row and, if the flag is set, sends the raw screen coordinates,
 * meal, day, entry index and exercise flag, then clears the flag. Every event returns false, so
 * the row's own handling still runs.
 */
package com.velviza.ghashogh.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.velviza.ghashogh.control.layout.row.ExpandableRow;

/**
 * Like FoodTouchListener, but it collapses the row on release and sends the detailed callback with
 * the entry's index.
 */
final class FoodTouchAddListener implements View.OnTouchListener {

    private DayMealsAdapter owner;
    private ExpandableRow row;
    private String mealName;
    private int rowIndex;
    /**
     * A one-element array, so the flag is set and cleared through a reference that the creator
     * also holds.
     */
    private boolean[] isPressing;
    private boolean isExercise;

    FoodTouchAddListener(DayMealsAdapter owner, boolean[] isPressing, ExpandableRow row,
                         String mealName, int rowIndex, boolean isExercise) {
        this.owner = owner;
        this.isPressing = isPressing;
        this.row = row;
        this.mealName = mealName;
        this.rowIndex = rowIndex;
        this.isExercise = isExercise;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressing[0] = true;
                return false;
            case MotionEvent.ACTION_UP:
                // The row collapses on every release, even when no press was recorded.
                row.collapse();
                if (isPressing[0]) {
                    if (owner.entryListener != null)
                        owner.entryListener.onFoodSelectedDetailed(event.getRawX(), event.getRawY(),
                                mealName, owner.day, rowIndex, isExercise);
                    isPressing[0] = false;
                    return false;
                }
                else
                    return false;
        }
        return false;
    }
}
