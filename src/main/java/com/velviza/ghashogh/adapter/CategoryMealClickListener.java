/*
 * Per-row click handler that CategoryMealAdapter.onBindViewHolder creates with the row's values
 * already copied, so it stays correct after the shared cursor moves on.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;

/**
 * Reports the bound row's id and name. The adapter's listener is read at click time, so a listener
 * set after binding still gets clicks, and nothing happens when none is set.
 */
final class CategoryMealClickListener implements View.OnClickListener
{

    // global variables

    private CategoryMealAdapter adapter;
    private int mealId;
    private String mealName;


    // constructor method

    CategoryMealClickListener(CategoryMealAdapter adapter, int nid, String title) {
        this.adapter = adapter;
        // The id and name are copies taken when the row is bound, not read from the cursor at
        // click time.
        mealId = nid;
        mealName = title;
    }


    /***
     * click listener event
     * @param view view component
     * */

    @Override
    public final void onClick(View view)
    {
        // The null check covers clicks that come before setListener.
        if (adapter.listener != null) {
            adapter.listener.onItemSelected(mealId, mealName);
        }
    }
}
