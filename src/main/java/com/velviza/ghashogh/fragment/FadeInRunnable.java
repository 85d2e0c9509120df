/*
 * Makes the owner's reveal layout fully opaque, then calls show on it with a duration argument of
 * 600.
 */
package com.velviza.ghashogh.fragment;

final class FadeInRunnable implements Runnable {

    private AddFoodScreenFragment owner;

    FadeInRunnable(AddFoodScreenFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.revealLayout.setAlpha(1);
        owner.revealLayout.show(600);
    }
}
