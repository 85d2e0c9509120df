/*
 * Adapts the grid-mode KitchenAdapter's category callback to the owner's itemListener by passing
 * the selected id with an empty string as the name; it does nothing when no listener is set.
 */
package com.velviza.ghashogh.control.accordion;

import com.velviza.ghashogh.adapter.OnCategorySelectedListener;

//item selected inside expandable category view listener
final class ExpandableItemSelectListener implements OnCategorySelectedListener {


    private ExpandableCategoryView owner;

	ExpandableItemSelectListener(ExpandableCategoryView owner) {
		this.owner = owner;
	}

    @Override
    public final void onCategorySelected(int id) {
        if(owner.itemListener != null)
            owner.itemListener.onItemSelected(id,"");

    }

}
