/*
 * Callback that receives the chart's day-by-day weight map once it is drawn.
 */
package com.velviza.ghashogh.control.chart;

import java.util.LinkedHashMap;

public interface ChartDataListener {
    void onDataReady(LinkedHashMap weights);
}
