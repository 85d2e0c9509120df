/*
 * Stand-in for the billing service's result of one call (part of the billing stand-in, see
 * BillingHelper): a response code, 0 meaning success.
 */
package com.velviza.ghashogh.billing;

public class ConnectionResult {
    private final int response;
    private final String message;

    ConnectionResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == BillingHelper.RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public int getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
