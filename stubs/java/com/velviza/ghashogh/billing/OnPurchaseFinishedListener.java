/*
 * Stand-in listener for the billing service's answer to a purchase flow; purchase is null when
 * unpaid (part of the billing stand-in, see BillingHelper).
 */
package com.velviza.ghashogh.billing;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(ConnectionResult result, Purchase purchase);
}
