/*
 * Turns each edit of the search box into database queries whose cursors go to the owner fragment's
 * pager adapter. Only afterTextChanged acts. Non-empty text is split on spaces into LIKE terms
 * that must all match, the result goes to setCursors, and the reveal layout is shown with paging
 * locked to page 0. Empty text reloads the recent and favourite lists, hides the layout and turns
 * swiping back on. The food and exercise branches run the same steps on different tables and
 * columns.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.velviza.ghashogh.control.reveal.layout.RevealLayout;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * While isExercise is set, searches run against the exercise tables; otherwise they run against the
 * food tables.
 */
final class SearchTextWatcher implements TextWatcher {

    private AddFoodScreenFragment owner;

    private RevealLayout revealLayout;

    SearchTextWatcher(AddFoodScreenFragment owner, RevealLayout revealLayout) {
        this.owner = owner;
        this.revealLayout = revealLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String searchText;
        String orderBy;
        String[] results;
        Cursor mCursor;
        if (!owner.isExercise) {
            if (s.toString().length() > 0) {
                searchText = s.toString();
                // Trailing spaces are dropped by split, but a leading or doubled space gives an
                // empty term whose pattern "%%" matches every name.
                results = searchText.split(" ");
                String where = "";
                String[] args = new String[results.length];
                int lg = 0;
                for (int i = 0; i < results.length; i++) {
                    if (i == 0) {
                        where = "name LIKE ?";
                        // Worked example: for "rice milk" the terms are rice and milk, so lg is 5
                        // and the args are %rice% and %milk%. SUBSTR(name, 5) then drops the first
                        // four characters of every name, so names that begin with the first term
                        // sort by the text that follows it.
                        lg = results[i].length() + 1;
                    } else
                        where += " AND name LIKE ?";
                    args[i] = "%" + results[i] + "%";
                }

                orderBy = " ORDER  BY strsort";
                // The terms are bound as arguments, and only the integer lg is joined into the SQL
                // text.
                mCursor = DietApplication.database.rawQuery("SELECT *,SUBSTR(name, " + lg + ") AS strsort FROM calories WHERE " + where + orderBy, args);
                owner.pagerAdapter.setCursors(mCursor);

                // Showing the layout, jumping to page 0 and locking swipes happen only when the
                // layout goes from hidden to shown, so later keystrokes only swap cursors.
                if (revealLayout.getVisibility() == View.GONE) {
                    revealLayout.show(300);
                    owner.viewPager.setCurrentItem(0);
                    owner.viewPager.setSwipeEnabled(false);
                }
            } else {
                // Recent entries are listed newest first, by descending id.
                mCursor = DietApplication.database.rawQuery("SELECT * FROM event_calories WHERE recent=1 ORDER " + "BY id " + "DESC", null);
                owner.pagerAdapter.setRecentCursor(mCursor);
                mCursor = DietApplication.database.rawQuery("SELECT calories.* FROM calories INNER JOIN event_calories ON calories.id = event_calories.calories_id WHERE favorite=1 ORDER BY name ASC", null);
                owner.pagerAdapter.setFavoriteCursor(mCursor);
                // hide is called even when the layout is already hidden.
                revealLayout.hide(300);
                owner.viewPager.setSwipeEnabled(true);
            }
        } else {
            if (s.toString().length() > 0) {
                searchText = s.toString();
                results = searchText.split(" ");
                String where = "";
                String[] args = new String[results.length];
                int lg = 0;
                for (int i = 0; i < results.length; i++) {
                    if (i == 0) {
                        where = "exercise_name LIKE ?";
                        // The exercise start offset follows the same rule as the food branch,
                        // based on the first term's length plus one.
                        lg = results[i].length() + 1;
                    } else
                        where += " AND exercise_name LIKE ?";
                    args[i] = "%" + results[i] + "%";
                }

                orderBy = " ORDER  BY strsort";
                // The query matches on exercise_name, and every term must match.
                mCursor = DietApplication.database.rawQuery("SELECT *,SUBSTR(exercise_name, " + lg + ") AS strsort FROM exercise_metabolism WHERE " + where + orderBy, args);
                owner.pagerAdapter.setCursors(mCursor);

                if (revealLayout.getVisibility() == View.GONE) {
                    revealLayout.show(300);
                    owner.viewPager.setCurrentItem(0);
                    owner.viewPager.setSwipeEnabled(false);
                }
            } else {
                // Recent exercise events are listed newest first, as in the food branch.
                mCursor = DietApplication.database.rawQuery("SELECT * FROM event_exercise WHERE recent=1 ORDER " +
                        "BY" +
                        " " + "id " + "DESC", null);
                owner.pagerAdapter.setRecentCursor(mCursor);
                // Exercise favourites are joined on exercise_id rather than id.
                mCursor = DietApplication.database.rawQuery("SELECT exercise_metabolism.* FROM exercise_metabolism INNER JOIN event_exercise ON exercise_metabolism.exercise_id = event_exercise.exercise_id WHERE favorite=1 ORDER BY exercise_name ASC", null);
                owner.pagerAdapter.setFavoriteCursor(mCursor);
                revealLayout.hide(300);
                owner.viewPager.setSwipeEnabled(true);
            }
        }
    }
}
