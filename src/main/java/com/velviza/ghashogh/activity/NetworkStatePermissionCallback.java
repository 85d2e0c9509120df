/*
 * Implements PermissionCallback without overriding anything, so its behaviour is whatever the
 * interface itself provides.
 */
package com.velviza.ghashogh.activity;

import com.velviza.ghashogh.permission.PermissionCallback;

final class NetworkStatePermissionCallback implements PermissionCallback {

    /**
     * The activity argument is ignored; the callback keeps no state.
     */
    NetworkStatePermissionCallback(LoginActivity loginActivity) {
    }
}
