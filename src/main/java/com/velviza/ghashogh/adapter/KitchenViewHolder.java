/*
 * Holds the views of one kitchen row, found by id in the inflated row layout, together with its
 * owning KitchenAdapter. On creation it registers a KitchenLayoutListener, given this holder and
 * the adapter, on the global layout of the user icon's view tree.
 */
package com.velviza.ghashogh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.rey.material.widget.LinearLayout;

final class KitchenViewHolder extends RecyclerView.ViewHolder
{

    // global variables

    TextViewCustom titleText;
    TextViewCustom peopleText;
    TextViewCustom timeText;
    TextViewCustom calorieText;
    ImageView lockIcon;
    LinearLayout parentLayout;
    ImageView pictureView;
    ImageView userIcon,timeIcon;
    /**
     * Final and package-private, so code in the adapter package can reach the owning adapter from
     * any holder.
     */
    final KitchenAdapter adapter;

    // constructor method

    KitchenViewHolder(KitchenAdapter adapter, View view ) {
        super(view);
        this.adapter = adapter;
        parentLayout = (LinearLayout) view.findViewById(R.id.linlayParentKitchen);
        pictureView = (ImageView) view.findViewById(R.id.imgTitleKitchen);
        lockIcon = (ImageView) view.findViewById(R.id.imgLockKitchen);
        userIcon = ((ImageView) view.findViewById(R.id.imgUser));
        timeIcon = (ImageView) view.findViewById(R.id.imgTime);
        titleText = (TextViewCustom) view.findViewById(R.id.txtTitleKitchen);
        peopleText = (TextViewCustom) view.findViewById(R.id.txtNumberOfPeople);
        timeText = (TextViewCustom) view.findViewById(R.id.txtTime);
        calorieText = (TextViewCustom) view.findViewById(R.id.txtCaloriePerPeople);

        // A global layout listener stays registered until removed, so it can run on every layout
        // pass of this view tree.
        userIcon.getViewTreeObserver().addOnGlobalLayoutListener(new KitchenLayoutListener(this, adapter));
    }
}
