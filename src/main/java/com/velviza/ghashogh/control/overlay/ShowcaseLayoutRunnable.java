/*
 * Runnable that Showcase.show hands to TutorialBuilder.runWhenLaidOut. It only forwards to
 * placeTarget, which ignores calls made too early.
 */
package com.velviza.ghashogh.control.overlay;

/**
 * Runs once the target's bounds are known and places the target in the showcase.
 */
final class ShowcaseLayoutRunnable implements Runnable {
    private Showcase showcase;

    ShowcaseLayoutRunnable(Showcase showcase) {
        this.showcase = showcase;
    }

    @Override
    public final void run() {
        showcase.placeTarget();
    }
}
