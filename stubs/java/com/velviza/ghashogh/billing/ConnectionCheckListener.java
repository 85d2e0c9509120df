/*
 * Stand-in listener for the billing service's answer to a connection (setup) check (part of the
 * billing stand-in, see BillingHelper).
 */
package com.velviza.ghashogh.billing;

public interface ConnectionCheckListener {
    void onConnectionChecked(ConnectionResult result);
}
