/*
 * Once a row is laid out, rescales the adapter's shared clock and user icons to the measured
 * height of the time icon and shows them in this row.
 */
package com.velviza.ghashogh.adapter;

import android.view.ViewTreeObserver;

import com.velviza.ghashogh.helper.DietApplication;

final class KitchenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

    //global variables
    private KitchenViewHolder holder;


    //constructor method

    KitchenLayoutListener(KitchenViewHolder viewHolder, KitchenAdapter adapter) {
        holder = viewHolder;
    }


    /***
     * listen for viewTree changed
     * */

    @Override
    public final void onGlobalLayout()
    {
        // Removed first so the scaling runs once per registration instead of on every later layout
        // pass.
        holder.userIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Keeps the clock icon's aspect ratio: a 48x32 bitmap shown 24 high gets width 48*24/32 =
        // 36, with integer division truncating.
        int dstWidth = (holder.adapter.clockIcon.getWidth() * holder.timeIcon.getHeight()) / holder.adapter.clockIcon.getHeight();
        // Replaces the adapter's fields, so rows bound later reuse the scaled bitmaps.
        holder.adapter.clockIcon = DietApplication.scaleBitmap(holder.adapter.clockIcon, dstWidth, holder.timeIcon.getHeight());
        // The user icon takes the clock's width, so both icons share one size.
        holder.adapter.userIcon = DietApplication.scaleBitmap(holder.adapter.userIcon, dstWidth, holder.timeIcon.getHeight());
        holder.timeIcon.setImageBitmap(holder.adapter.clockIcon);
        holder.userIcon.setImageBitmap(holder.adapter.userIcon);
    }

}
