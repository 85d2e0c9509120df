/*
 * PermissionCallback for the network-state permission; it ignores the manager and declares nothing
 * else.
 */
package com.velviza.ghashogh.helper;

import com.velviza.ghashogh.permission.PermissionCallback;

final class NetworkStatePermissionCallback implements PermissionCallback {

    NetworkStatePermissionCallback(DietSyncManager manager) {
    }
}
