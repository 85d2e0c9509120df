package com.velviza.ghashogh.control.accordion;

//end of expand animation
final class ExpandEnableRunnable implements Runnable {

    private ExpandableCategoryView owner;

	ExpandEnableRunnable(ExpandableCategoryView owner) {
		this.owner = owner;
	}
    @Override
    public final void run() {
        owner.animating = false;		
	}

}
