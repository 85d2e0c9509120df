/*
 * Toggles the ring chart of the main screen. A null chartView means the chart is hidden, so a tap
 * shows it; otherwise the tap hides it. The new state is saved to preferences first, then the
 * button icon is swapped, and then the view is built or removed through the activity's showChart
 * and hideChart.
 */
package com.velviza.ghashogh.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.chart.radial.NutritionRingView;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * Shows or hides the ring chart and keeps the choice in chart_arc, which onCreate reads.
 */
final class ChartClickListener implements View.OnClickListener {

    private MainUserActivity activity;

    ChartClickListener(MainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The state comes only from whether chartView is null, so after hideChart it must be null
        // for the next tap to show the chart again.
        boolean show = activity.chartView == null;
        DietApplication.prefs.edit().putBoolean("chart_arc", show).apply();
        activity.chartButton.setImageDrawable(ContextCompat.getDrawable(activity,
                show ? R.drawable.icon_chart_on : R.drawable.icon_chart_off));
        if (show) {
            // hideChart dropped the old view, so a new one is added and filled from the day's
            // summary. The container grows back to its layout height.
            activity.chartView = new NutritionRingView(activity);
            activity.chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            activity.chartContainer.addView(activity.chartView);
            activity.showChart(activity.chartContainer, activity.getResources().getDimension(R.dimen.chartHeight));
            // refreshSummary runs after chartView is assigned, so the summary that reaches the
            // chart finds a view to fill.
            activity.mealAdapter.refreshSummary();
        } else {
            activity.hideChart(activity.chartContainer);
        }
    }
}
