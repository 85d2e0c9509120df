/*
 * Shrinks a view's layout height linearly from startHeight toward zero as the animation runs. On
 * the final frame it hides the view and marks the owning ExpandableCategoryView as collapsed.
 */
package com.velviza.ghashogh.control.accordion;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

//collapse animation which just hide expanded list
final class CollapseAnimation extends Animation {

    private ExpandableCategoryView owner;
	private View target;
	private int startHeight;
	
	CollapseAnimation(ExpandableCategoryView owner, View target, int startHeight) {
		this.owner = owner;
		this.target = target;
		this.startHeight = startHeight;
	}

	@Override
    protected final void applyTransformation(float interpolatedTime, Transformation t) {
		// The final frame sets GONE rather than height 0, so the layout height keeps its last
		// shrunk value; list-mode expand resets it to 0 before showing the view again.
		if(interpolatedTime == 1){
            target.setVisibility(View.GONE);
            owner.expanded = false;
		} else {
			// For example, startHeight 300 at interpolatedTime 0.5 gives 150; requestLayout makes
			// the changed params take effect.
			target.getLayoutParams().height = this.startHeight - (int) (this.startHeight * interpolatedTime);
			target.requestLayout();
		}
	}

    @Override
    public final boolean willChangeBounds() {
		return true;
	}
}
