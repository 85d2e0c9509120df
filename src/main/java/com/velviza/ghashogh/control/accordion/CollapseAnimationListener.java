/*
 * Handles the end of the arrow rotation started by collapse() by setting the arrow back to the
 * down icon. In grid mode, where no height animation runs, it also hides the list by setting
 * height 0 and GONE, then clears the owner's expanded flag.
 */
package com.velviza.ghashogh.control.accordion;

import android.view.View;
import android.view.animation.Animation;

import com.velviza.ghashogh.R;

//state of collapse animation
final class CollapseAnimationListener implements Animation.AnimationListener {

    private ExpandableCategoryView owner;
	private View target;
	
	CollapseAnimationListener(ExpandableCategoryView owner, View target) {
		this.owner = owner;
		this.target = target;
	}
    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.arrowView.setImageResource(R.drawable.icon_arrow_bottom);
		// List mode skips this step because CollapseAnimation already hides the view and clears
		// expanded on its final frame.
		if(owner.useGrid){
            target.getLayoutParams().height = 0;
            target.setVisibility(View.GONE);

            owner.expanded = false;
		}
	}

    @Override
    public final void onAnimationRepeat(Animation animation) {

	}

    @Override
    public final void onAnimationStart(Animation animation) {

	}

}
