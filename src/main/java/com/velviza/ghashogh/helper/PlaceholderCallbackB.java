package com.velviza.ghashogh.helper;

import com.velviza.ghashogh.permission.PermissionCallback;

final class PlaceholderCallbackB implements PermissionCallback {

    PlaceholderCallbackB(DietSyncManager manager) {
    }
}
