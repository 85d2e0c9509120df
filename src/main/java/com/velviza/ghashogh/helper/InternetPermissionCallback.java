/*
 * PermissionCallback for the internet permission; it ignores the manager and declares nothing
 * else.
 */
package com.velviza.ghashogh.helper;

import com.velviza.ghashogh.permission.PermissionCallback;

final class InternetPermissionCallback implements PermissionCallback{

    InternetPermissionCallback(DietSyncManager manager) {
    }
}
