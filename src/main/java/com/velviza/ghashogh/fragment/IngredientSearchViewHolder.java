/*
 * Holds the four views of one item_cardview_meal row, found once when the holder is built, so each
 * bind only sets text and a click listener. The constructor needs the owner fragment's activity to
 * resolve the background color.
 */
package com.velviza.ghashogh.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.RelativeLayout;

/**
 * Looks up the row views once per holder, so binding does no findViewById calls.
 */
final class IngredientSearchViewHolder extends RecyclerView.ViewHolder {
    /**
     * Receives a new click listener on every bind, so its food id always matches the row now
     * shown.
     */
    RelativeLayout container;
    TextViewCustom nameView;
    TextViewCustom calorieView;
    TextViewCustom quantityView;

    IngredientSearchViewHolder(IngredientSearchAdapter adapter, View view) {
        super(view);
        this.container = (RelativeLayout)view.findViewById(R.id.rellayParentMeal);
        this.nameView = (TextViewCustom)view.findViewById(R.id.txtMealName);
        this.calorieView = (TextViewCustom)view.findViewById(R.id.txtMealCalorie);
        this.quantityView = (TextViewCustom)view.findViewById(R.id.txtMealQty);
        // Set once at creation rather than per bind, so every row gets the same background.
        container.setBackgroundColor(ContextCompat.getColor(adapter.owner.getActivity(), R.color.colorPrimary));
    }
}
