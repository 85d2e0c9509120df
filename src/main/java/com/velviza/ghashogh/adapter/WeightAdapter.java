/*
 * Lists weight entries from a LinkedHashMap whose keys are Long times in milliseconds and whose
 * values are Float weights. Rows follow the map's insertion order, each showing a day number, a
 * Persian date and the weight. From the second row on, a row also shows the change from the entry
 * one day earlier, with an up or down arrow.
 */
package com.velviza.ghashogh.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.PersianDate;
import com.velviza.ghashogh.helper.DietApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class WeightAdapter extends RecyclerView.Adapter {
    /**
     * Stays null until setWeights is called, and getItemCount returns 0 while it is null, so no
     * row binds before then.
     */
    private LinkedHashMap weights = null;

    public WeightAdapter(LinkedHashMap list) {
    }

    public final void setWeights(LinkedHashMap list) {
        this.weights = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (this.weights != null) {
            return this.weights.keySet().size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        WeightViewHolder holder = (WeightViewHolder) viewHolder;
        // The key set is copied into a list on each bind to get index access in insertion order,
        // so the cost grows with the map size.
        long weightKey = ((Long) new ArrayList(this.weights.keySet()).get(i)).longValue();
        float weight = ((Float) this.weights.get(weightKey)).floatValue();
        // The previous day's weight, found at exactly one day
        // (86400000 ms) before this key. For i > 0 that key must exist, or unboxing the missing
        // value throws NullPointerException.
        float previousWeight = i > 0 ? ((Float) this.weights.get(weightKey - DateUtils.DAY_IN_MILLIS)).floatValue() : 0.0f;
        holder.dayNumberText.setText("روز " + (i + 1));
        holder.dateText.setText(new PersianDate(weightKey).formatDate());
        holder.weightText.setText(weight + " کیلوگرم");
        // Change and arrow are hidden on the first row or when the weight did not
        // change.
        if (previousWeight == 0.0f || previousWeight - weight == 0.0f) {
            holder.weightChangeText.setVisibility(View.GONE);
            holder.arrowImage.setVisibility(View.GONE);
            return;
        }
        holder.weightChangeText.setVisibility(View.VISIBLE);
        // Example: a previous weight of 72.4 and a current weight of 71.9 show 0.5 with a down
        // arrow, and 71.9 followed by 72.4 shows 0.5 with an up arrow.
        holder.weightChangeText.setText("" + new DecimalFormat("0.0").format((double) Math.abs(previousWeight - weight)));
        holder.arrowImage.setVisibility(View.VISIBLE);
        if (previousWeight - weight > 0.0f) {
            holder.arrowImage.setImageResource(R.drawable.icon_arrow_down);
        } else {
            holder.arrowImage.setImageResource(R.drawable.icon_arrow_up);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WeightViewHolder(this, LayoutInflater.from(DietApplication.appContext).inflate(R.layout.item_weight, viewGroup, false));
    }
}
