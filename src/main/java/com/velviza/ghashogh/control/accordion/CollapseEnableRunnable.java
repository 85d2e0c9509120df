package com.velviza.ghashogh.control.accordion;

/**
 * Re-enables expand and collapse after animationDuration, whatever the animations did.
 */
final class CollapseEnableRunnable implements Runnable {

    private ExpandableCategoryView owner;

	CollapseEnableRunnable(ExpandableCategoryView owner) {
		this.owner = owner;
	}
    @Override
    public final void run() {
        owner.animating = false;
	}

}
