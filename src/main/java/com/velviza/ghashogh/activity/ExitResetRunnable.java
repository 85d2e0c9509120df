/*
 * Clears the activity's shared exitPending flag when run; whoever posts it decides how long the
 * window lasts.
 */
package com.velviza.ghashogh.activity;

/**
 * Ends the double-press window of the back key: a later press shows the toast again instead of
 * exiting.
 */
final class ExitResetRunnable implements Runnable {

    private MainUserActivity activity;

    ExitResetRunnable(MainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
