/*
 * Holds the five views of one weight row, found by id in the inflated item_weight layout, which
 * WeightAdapter fills in onBindViewHolder.
 */
package com.velviza.ghashogh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviza.ghashogh.R;

final class WeightViewHolder extends RecyclerView.ViewHolder {
    public ImageView arrowImage;
    public TextView dateText;
    public TextView dayNumberText;
    public TextView weightChangeText;
    public TextView weightText;

    public WeightViewHolder(WeightAdapter adapter, View view) {
        // The adapter argument is not kept; only the row's views are stored, as public fields.
        super(view);
        this.dayNumberText = (TextView) view.findViewById(R.id.txtDayNumber);
        this.dateText = (TextView) view.findViewById(R.id.txtDate);
        this.weightText = (TextView) view.findViewById(R.id.txtWeight);
        this.weightChangeText = (TextView) view.findViewById(R.id.txtWeightChange);
        this.arrowImage = (ImageView) view.findViewById(R.id.imgArrowChangeWeight);
    }
}
