/*
 * Click handler that closes the weight chart screen by finishing the WeightChartActivity passed to
 * its constructor.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class WeightChartCloseListener implements View.OnClickListener {
    private WeightChartActivity activity;

    WeightChartCloseListener(WeightChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
