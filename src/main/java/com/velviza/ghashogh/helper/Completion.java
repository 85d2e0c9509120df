/*
 * No-argument completion callback; UpdateRetryAction implements it to launch a purchase once
 * queryInventory has finished.
 */
package com.velviza.ghashogh.helper;

public interface Completion {
    void onComplete();
}
