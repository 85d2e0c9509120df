/*
 * Model callback that stores the BillingHelper it receives in the activity's resultHandler field,
 * replacing any earlier one.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.billing.BillingHelper;

/**
 * Keeps the billing helper of the goal flow on the main screen, which hands it the activity
 * results and disposes of it in onDestroy.
 */
final class ProfileReceiver implements ModelCallback {

    private MainUserActivity activity;

    ProfileReceiver(MainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModelReady(BillingHelper billingHelper) {
        activity.resultHandler = billingHelper;
    }
}
