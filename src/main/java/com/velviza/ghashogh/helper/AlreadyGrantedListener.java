/*
 * Callback run when a requested permission was already held.
 */
package com.velviza.ghashogh.helper;

public interface AlreadyGrantedListener {
    void onAlreadyGranted();
}
