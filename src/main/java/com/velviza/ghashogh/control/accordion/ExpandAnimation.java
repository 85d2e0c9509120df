/*
 * Grows a view's layout height linearly from zero to targetHeight, requesting a layout on every
 * frame. It marks the owning ExpandableCategoryView as expanded on the final frame.
 */
package com.velviza.ghashogh.control.accordion;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

//expand animation which just create expansion effect  
final class ExpandAnimation extends Animation {

	private View target;
	private int targetHeight;
    private ExpandableCategoryView owner;
	
	ExpandAnimation(ExpandableCategoryView owner, View target, int targetHeight) {
		this.owner = owner;
		this.target = target;
		this.targetHeight = targetHeight;
	}
    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
        // In list mode this is the only place that sets expanded to true; grid mode sets it in
        // ExpandAnimationListener instead.
        if(interpolatedTime == 1){
            owner.expanded = true;
        }
        // The (int) cast truncates, so 0.333 of 400 gives 133; at interpolatedTime 1 the height is
        // exactly targetHeight.
        target.getLayoutParams().height = (int) (this.targetHeight * interpolatedTime);
        target.requestLayout();
    }

    @Override
    public final boolean willChangeBounds() {
		return true;
	}
}
