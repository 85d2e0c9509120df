/*
 * Callback run when the user grants a requested permission.
 */
package com.velviza.ghashogh.helper;

public interface GrantedListener {
    void onGranted();
}
