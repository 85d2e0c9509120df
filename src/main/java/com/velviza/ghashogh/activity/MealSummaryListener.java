/*
 * Takes the summary strings and the per-column arrays, writes the four kcal texts straight into
 * the header, and passes the arrays, the goal and the water count on to the ring chart.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.adapter.DaySummaryListener;

/**
 * Shows the day summary of DayMealsAdapter.refreshSummary in the header and the ring chart. The
 * arguments are, in order: goal, eaten, remaining (goal - eaten + burned) and burned kcal, the done
 * and the planned kcal per column (five meals, then exercise) and the water glasses.
 */
final class MealSummaryListener implements DaySummaryListener {

    private MainUserActivity activity;

    MealSummaryListener(MainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSummaryChanged(String goal, String eaten, String remaining, String burned,
                            int[] doneCalories, int[] plannedCalories, int water) {
        // The strings arrive already formatted and are shown unchanged. The header is always
        // updated, but the chart only while chartView is non-null.
        activity.goalText.setText(goal);
        activity.foodCalorieText.setText(eaten);
        activity.remainingText.setText(remaining);
        activity.exerciseText.setText(burned);
        // No macro targets exist here, so carb, protein and fat are "0"; the meal goals are the
        // fixed shares of the day's goal.
        if (activity.chartView != null)
            activity.chartView.setValues(doneCalories, plannedCalories, goal, "0", "0", "0", water, false);
    }
}
