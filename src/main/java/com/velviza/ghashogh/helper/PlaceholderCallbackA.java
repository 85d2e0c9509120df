package com.velviza.ghashogh.helper;

import com.velviza.ghashogh.permission.PermissionCallback;

final class PlaceholderCallbackA implements PermissionCallback{

    PlaceholderCallbackA(DietSyncManager manager) {
    }
}
