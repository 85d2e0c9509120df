/*
 * Stand-in for a store purchase record (part of the billing stand-in, see BillingHelper): the
 * product id, the store's original JSON and its signature.
 */
package com.velviza.ghashogh.billing;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String productId;
    private final String originalJson;
    private final String signature;

    public Purchase(String productId, String originalJson, String signature) throws JSONException {
        new JSONObject(originalJson);
        this.productId = productId;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getProductId() {
        return productId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
