/*
 * Holds the four views of one meal row in a category list. It finds them in the inflated item view
 * when the holder is built, and gives the parent layout the primary colour through the adapter's
 * context, so a later bind only has to set text.
 */
package com.velviza.ghashogh.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.RelativeLayout;

/**
 * Finds the views of item_cardview_meal once per holder. The adapter's context must already be set
 * when the holder is built.
 */
final class CategoryMealViewHolder extends RecyclerView.ViewHolder
{

    // global variables

    TextViewCustom calorieText;
    TextViewCustom nameText;
    TextViewCustom quantityText;
    RelativeLayout parentLayout;


    // constructor
    CategoryMealViewHolder(CategoryMealAdapter adapter, View view) {
        // The view must contain all four ids. If rellayParentMeal is missing, findViewById returns
        // null and the background call below throws.
        super(view);
        parentLayout = (RelativeLayout) view.findViewById(R.id.rellayParentMeal);
        calorieText = (TextViewCustom) view.findViewById(R.id.txtMealCalorie);
        nameText = (TextViewCustom) view.findViewById(R.id.txtMealName);
        quantityText = (TextViewCustom) view.findViewById(R.id.txtMealQty);
        // Set once at creation rather than per bind, because the colour does not depend on the
        // row.
        parentLayout.setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.colorPrimary));
    }
}
