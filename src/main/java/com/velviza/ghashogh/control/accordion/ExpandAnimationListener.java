/*
 * Brackets the arrow rotation started by expand(). At the start it freezes the parent
 * RecyclerView's layout and makes the parent unclickable. At the end it unfreezes the parent,
 * switches the arrow to the up icon, loads the children for the owner's position into the adapter
 * for the current mode, and notifies the expand listener.
 */
package com.velviza.ghashogh.control.accordion;

import android.view.animation.Animation;

import com.velviza.ghashogh.R;

//state of expansion animation
final class ExpandAnimationListener implements Animation.AnimationListener {

    private ExpandableCategoryView owner;

	ExpandAnimationListener(ExpandableCategoryView owner) {
		this.owner = owner;
	}

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.parentList.setClickable(true);
        owner.parentList.setLayoutFrozen(false);
		owner.arrowView.setImageResource(R.drawable.icon_arrow_top);
		
		// Children are loaded only after the rotation ends, which lasts animationDuration, the
		// same as the list-mode height animation; only grid mode sets expanded here.
		if(owner.useGrid) {
			owner.kitchenAdapter.loadKitchens(owner.position);

            owner.expanded = true;
		}
		else
			owner.categoryAdapter.loadMeals(owner.position);
		//inform listener that list is loaded
		if(owner.expandListener != null)
			owner.expandListener.onExpandFinished();

	}

    @Override
    public final void onAnimationRepeat(Animation animation) {

	}

    @Override
    public final void onAnimationStart(Animation animation) {
		owner.parentList.setClickable(false);
		// A frozen parent does not lay out or scroll while this row's height is changing.
		owner.parentList.setLayoutFrozen(true);
	}

}
