/*
 * Holds a category row's views, looked up once when the row is created so later binding need not
 * search the view tree again; the row's root view itself serves as the expandable panel.
 */
package com.velviza.ghashogh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.accordion.ExpandableCategoryView;
import com.velviza.ghashogh.control.text.font.TextViewCustom;

final class CategoryViewHolder extends RecyclerView.ViewHolder {
    ExpandableCategoryView expandablePanel;
    ImageView imageView;
    RelativeLayout panelLayout;
    TextViewCustom titleText;
    TextViewCustom quantityText;

    CategoryViewHolder(CategoryAdapter adapter, View view) {
        super(view);
        // The inflated row's root must be an ExpandableCategoryView, or this cast throws
        // ClassCastException.
        this.expandablePanel = (ExpandableCategoryView) view;
        // A missing id makes findViewById return null, and that null is stored in the field.
        this.panelLayout = (RelativeLayout) view.findViewById(R.id.rellayParentKitchen);
        this.imageView = (ImageView) view.findViewById(R.id.imgTitleKitchen);
        this.titleText = (TextViewCustom) view.findViewById(R.id.txtTitleKitchen);
        this.quantityText = (TextViewCustom) view.findViewById(R.id.txtKitchenQty);
    }
}
