package com.velviza.ghashogh.adapter;

import android.view.View;

import com.velviza.ghashogh.helper.DietApplication;

/**
 * Toggles the row's expandable view between collapsed and expanded.
 */
final class CategoryClickListener implements View.OnClickListener
{
    // global variables
    final KitchenCategoryAdapter adapter;
    final KitchenCategoryViewHolder holder;
    final int position;


    CategoryClickListener(KitchenCategoryAdapter adapter, KitchenCategoryViewHolder holder, int idx) {
        this.adapter = adapter;
        this.holder = holder;
        position = idx;
    }

    @Override
    public final void onClick(View view) {


        if (holder.expandView.getExpanded())
        {                                                           // check if ExpandableCategoryView is Expanded
            holder.expandView.collapse();                           // collapse ExpandableCategoryView
            adapter.recyclerView.setLayoutFrozen(false);            // unfreeze recyclerView scrolling
        }
        else {
            // Layout freezing is cleared in both branches, so the list can scroll while opening or
            // closing.
            adapter.recyclerView.setLayoutFrozen(false);            // keep recyclerView scrolling
            int[] location = new int[2];
            adapter.recyclerView.getLocationOnScreen(location);
            holder.expandView.setPosition(position);
            // Passes screenHeight minus the list's top on screen and the row height. For
            // example, 1800, 300 and 200 pass 1300.
            holder.expandView.expand(DietApplication.screenHeight
                    - (location[1] + holder.itemView.getHeight()));

            // ExpandedCallback runs once this expansion finishes.
            holder.expandView.setExpandListener(new ExpandedCallback(this));    // wait until ExpandableCategoryView is Expanded

        }
    }
}
