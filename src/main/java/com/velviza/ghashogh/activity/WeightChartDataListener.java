/*
 * Forwards the weight map from the chart data callback straight to the WeightAdapter. A
 * LinkedHashMap keeps insertion order, so the adapter receives entries in the order they were
 * added.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.adapter.WeightAdapter;
import com.velviza.ghashogh.control.chart.ChartDataListener;

import java.util.LinkedHashMap;

final class WeightChartDataListener implements ChartDataListener {

    private WeightAdapter adapter;

    WeightChartDataListener(WeightChartActivity activity, WeightAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDataReady(LinkedHashMap weights) {
        adapter.setWeights(weights);
    }
}
