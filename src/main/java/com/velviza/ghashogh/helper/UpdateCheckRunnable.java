/*
 * Runnable that holds the arguments of a purchase flow. When run, it asks the owner's billing
 * helper to check its connection. ConnectionCheckCallback then reads these fields to continue the
 * flow.
 */
package com.velviza.ghashogh.helper;

import android.app.Activity;

import com.velviza.ghashogh.activity.BooleanCallback;

final class UpdateCheckRunnable implements Runnable {
    final Completion callback;
    final CalorieGoalHelper owner;
    final boolean retry;
    final Activity activity;
    final String url;
    final BooleanCallback target;

    UpdateCheckRunnable(CalorieGoalHelper owner, Activity activity, Completion callback, boolean retry, String url,
                        BooleanCallback target) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.retry = retry;
        this.url = url;
        this.target = target;
    }

    @Override
    public void run() {
        // owner.billingHelper must be non-null when run executes; the null check happens only
        // later, in ConnectionCheckCallback.
        owner.billingHelper.checkConnection(new ConnectionCheckCallback(this));
    }
}
