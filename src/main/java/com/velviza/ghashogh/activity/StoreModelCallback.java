/*
 * Stores the BillingHelper delivered by onModelReady in the StoreActivity's billingHelper field,
 * replacing any earlier one.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.billing.BillingHelper;

final class StoreModelCallback implements ModelCallback {

    private StoreActivity activity;

    StoreModelCallback(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModelReady(BillingHelper billingHelper) {
        activity.billingHelper = billingHelper;
    }
}
