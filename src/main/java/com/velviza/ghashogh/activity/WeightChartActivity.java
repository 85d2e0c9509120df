/*
 * Sets up the weight-history screen: a vertical RecyclerView backed by a WeightAdapter, a
 * ChartWeight, and a back button.
 */
package com.velviza.ghashogh.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.WeightAdapter;
import com.velviza.ghashogh.control.chart.ChartWeight;
import com.rey.material.widget.ImageView;

public class WeightChartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_chart);

        ImageView imgBtnBack = (ImageView) findViewById(R.id.imgBtnBack);
        RecyclerView recyclerWeight = (RecyclerView) findViewById(R.id.recyclerWeight);
        ChartWeight chart = (ChartWeight) findViewById(R.id.chartWeight);

        // The adapter starts with null data. The same adapter instance is passed to
        // WeightChartDataListener, which the chart holds as its listener.
        WeightAdapter weightAdapter = new WeightAdapter(null);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerWeight.setLayoutManager(layoutManager);
        recyclerWeight.setAdapter(weightAdapter);

        chart.listener = new WeightChartDataListener(this,
                weightAdapter);

        // The back button is handled by WeightChartCloseListener, which is built with this
        // activity.
        imgBtnBack.setOnClickListener(new WeightChartCloseListener(this));
    }
}
