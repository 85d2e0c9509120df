/*
 * Holds the views of one kitchen category row, where the row's root view is the
 * ExpandableCategoryView itself. KitchenCategoryAdapter fills the title, count and icon views and
 * attaches click listeners to the parent layout and the expand view.
 */
package com.velviza.ghashogh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.accordion.ExpandableCategoryView;
import com.velviza.ghashogh.control.text.font.TextViewCustom;

/**
 * The root view itself is the ExpandableCategoryView, so the cast holds only for views made in
 * KitchenCategoryAdapter.onCreateViewHolder. The four child ids must exist inside that view.
 */
final class KitchenCategoryViewHolder extends RecyclerView.ViewHolder
{
    // global variables

    TextViewCustom titleText;
    TextViewCustom quantityText;
    ImageView iconView;
    RelativeLayout parentLayout;
    ExpandableCategoryView expandView;

    // constructor

    KitchenCategoryViewHolder(KitchenCategoryAdapter adapter, View view) {
        // The root is passed to super first, which makes it the holder's itemView.
        super(view);
        expandView = (ExpandableCategoryView) view;
        // If any of these ids is missing, findViewById returns null and the later setText or
        // setImageResource call in onBindViewHolder throws.
        parentLayout = (RelativeLayout) view.findViewById(R.id.rellayParentKitchen);
        iconView = (ImageView) view.findViewById(R.id.imgTitleKitchen);
        titleText = (TextViewCustom) view.findViewById(R.id.txtTitleKitchen);
        quantityText = (TextViewCustom) view.findViewById(R.id.txtKitchenQty);
    }
}
