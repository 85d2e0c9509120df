/*
 * Reloads the favourites list each time the view pager selects page index 2 and passes the new
 * cursor to the owner's pager adapter. The owner's isExercise flag chooses between food and
 * exercise favourites. The scroll callbacks are empty.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.support.v4.view.ViewPager;

import com.velviza.ghashogh.helper.DietApplication;

final class PageChangeListener implements ViewPager.OnPageChangeListener{

    private AddFoodScreenFragment owner;

    PageChangeListener(AddFoodScreenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Cursor mCursor;
        // Only page 2 triggers a query, and other pages leave the adapter's cursors as they were.
        if (position == 2) {
            if (!owner.isExercise) {
                // Keeps calories rows that join to an event_calories row with favorite=1, sorted
                // by name.
                mCursor = DietApplication.database.rawQuery("SELECT calories.* FROM calories INNER JOIN " +
                        "event_calories ON calories.id = " +
                        "event_calories.calories_id WHERE " +
                        "favorite=1 ORDER BY name ASC", null);
            } else {
                mCursor = DietApplication.database.rawQuery("SELECT exercise_metabolism.* FROM " +
                        "exercise_metabolism INNER JOIN event_exercise ON exercise_metabolism.exercise_id = event_exercise.exercise_id WHERE favorite=1 ORDER BY exercise_name ASC", null);
            }
            // The query runs again on every visit to page 2, so favourites added since the last
            // visit show up.
            owner.pagerAdapter.setFavoriteCursor(mCursor);
        }
    }
}
