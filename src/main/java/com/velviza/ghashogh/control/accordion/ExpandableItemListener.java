/*
 * Forwards a meal selection from the list-mode CategoryMealAdapter to the owner's itemListener,
 * passing the id and name unchanged, and does nothing when no listener is set.
 */
package com.velviza.ghashogh.control.accordion;

import com.velviza.ghashogh.adapter.OnItemSelectedListener;

final class ExpandableItemListener implements OnItemSelectedListener {

    private ExpandableCategoryView owner;

	ExpandableItemListener(ExpandableCategoryView owner) {
		this.owner = owner;
	}

    @Override
    public final void onItemSelected(int mealId, String mealName) {
        if(owner.itemListener != null)
            owner.itemListener.onItemSelected(mealId, mealName);

    }

}
