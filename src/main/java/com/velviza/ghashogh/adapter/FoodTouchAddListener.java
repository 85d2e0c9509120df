package com.velviza.ghashogh.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.velviza.ghashogh.control.layout.row.ExpandableRow;

/**
 * Like FoodTouchListener, but it collapses the row on release and sends the detailed callback with
 * the goal.
 */
final class FoodTouchAddListener implements View.OnTouchListener {

    private DayMealsAdapter owner;
    private ExpandableRow row;
    private String mealName;
    private int goal;
    private boolean[] isPressing;
    private boolean isLast;

    FoodTouchAddListener(DayMealsAdapter owner, boolean[] isPressing, ExpandableRow row,
                         String mealName, int goal, boolean isLast) {
        this.owner = owner;
        this.isPressing = isPressing;
        this.row = row;
        this.mealName = mealName;
        this.goal = goal;
        this.isLast = isLast;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isPressing[0] = true;
                return false;
            case MotionEvent.ACTION_UP:
                // Collapses on every release, even when no matching press was recorded.
                row.collapse();
                if (isPressing[0]) {
                    if (owner.entryListener != null)
                        owner.entryListener.onFoodSelectedDetailed(event.getRawX(), event.getRawY(),
                                mealName, owner.day, goal, isLast);
                    isPressing[0] = false;
                    return false;
                }
                else
                    return false;
        }
        return false;
    }
}
