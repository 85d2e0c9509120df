/*
 * Puts a new water count into the ring chart's consumed field and asks for a redraw.
 * postInvalidate can be called from any thread.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.adapter.WaterChangeListener;

/**
 * The water count of the day changed: the ring chart redraws its water glasses.
 */
final class ChartWaterListener implements WaterChangeListener {

    private MainUserActivity activity;

    ChartWaterListener(MainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaterChanged(int value) {
        // While the chart is hidden, the value is dropped here.
        if (activity.chartView != null) {
            activity.chartView.consumed = value;
            activity.chartView.postInvalidate();
        }
    }
}
