/*
 * Stand-in listener for the billing service's answer to consuming a purchase (part of the billing
 * stand-in, see BillingHelper).
 */
package com.velviza.ghashogh.billing;

public interface OnConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, ConnectionResult result);
}
