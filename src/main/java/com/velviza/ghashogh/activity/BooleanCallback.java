/*
 * Callback type that delivers a single true or false outcome to its receiver.
 */
package com.velviza.ghashogh.activity;

public interface BooleanCallback {

    void onResult(boolean result);
}
