/*
 * Clears the owner's animating flag when run, which allows expand or collapse again.
 */
package com.velviza.ghashogh.control.accordion;

/**
 * Re-enables expand and collapse after animationDuration, whatever the animations did.
 */
final class ExpandCollapseEnableRunnable implements Runnable {

    private ExpandableCategoryView owner;

	ExpandCollapseEnableRunnable(ExpandableCategoryView owner) {
		this.owner = owner;
	}
    @Override
    public final void run() {
        // Writes the package-private field on the owner view directly.
        owner.animating = false;
	}

}
