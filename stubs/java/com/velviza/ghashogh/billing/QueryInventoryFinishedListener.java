/*
 * Stand-in listener for the billing service's answer to an inventory query (part of the billing
 * stand-in, see BillingHelper).
 */
package com.velviza.ghashogh.billing;

public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(ConnectionResult result, Inventory inventory);
}
