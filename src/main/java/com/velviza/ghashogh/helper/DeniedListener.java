/*
 * Callback run when the user refuses a requested permission.
 */
package com.velviza.ghashogh.helper;

public interface DeniedListener {
    void onDenied();
}
