/*
 * Stand-in for the store's inventory of owned products (part of the billing stand-in, see
 * BillingHelper): nothing is ever owned.
 */
package com.velviza.ghashogh.billing;

public class Inventory {
    public boolean hasPurchase(String sku) {
        return false;
    }

    public Purchase getPurchase(String sku) {
        return null;
    }
}
