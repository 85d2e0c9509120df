/*
 * Callback that hands over a BillingHelper once it is ready.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.billing.BillingHelper;

public interface ModelCallback {

    void onModelReady(BillingHelper billingHelper);
}
