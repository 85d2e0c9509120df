package com.velviza.ghashogh.fragment;

final class FadeInRunnable implements Runnable {

    private AddFoodFragment4 owner;

    FadeInRunnable(AddFoodFragment4 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Alpha is restored first so the layout is visible during the reveal.
        owner.revealLayout.setAlpha(1);
        owner.revealLayout.show(600);
    }
}
