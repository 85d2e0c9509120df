/*
 * Looks up a meal row's four views once, so they are not searched again each time the row is
 * bound.
 */
package com.velviza.ghashogh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.rey.material.widget.RelativeLayout;

/**
 * Caches a meal row's views. MealClickListener reads nameText and quantityText from it.
 */
final class MealRowViewHolder extends RecyclerView.ViewHolder {
    TextView calorieText;
    TextView nameText;
    /**
     * This is the rey material RelativeLayout, so the view with id rellayParentMeal must be that
     * widget or the cast throws.
     */
    RelativeLayout parentLayout;
    TextView quantityText;

    /**
     * The adapter argument is not kept. quantityText must show "<integer> <unit>" for the click
     * listener to parse it.
     */
    MealRowViewHolder(MealAdapter adapter, View view) {
        super(view);
        // If an id is missing, findViewById leaves the field null.
        this.parentLayout = (RelativeLayout) view.findViewById(R.id.rellayParentMeal);
        this.calorieText = (TextView) view.findViewById(R.id.txtMealCalorie);
        this.nameText = (TextView) view.findViewById(R.id.txtMealName);
        this.quantityText = (TextView) view.findViewById(R.id.txtMealQty);
    }
}
