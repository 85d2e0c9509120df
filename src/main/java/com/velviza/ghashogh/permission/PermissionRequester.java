/*
 * Starts a runtime permission request for an activity. Below Android M, or when the permission is
 * already granted, it returns at once. Otherwise it registers a PermissionReceiver for the
 * PERMISSION_RECEIVER action and asks the system for the permission with request code 1.
 */
package com.velviza.ghashogh.permission;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public final class PermissionRequester {

    private PermissionCallback callback;

    /**
     * Package-visible so PermissionReceiver can unregister itself through these.
     */
    Activity activity;
    BroadcastReceiver permissionReceiver;

    public PermissionRequester() {}

    public final void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        this.callback = callback;
        this.activity = activity;

        // check if permission already granted
        // or if android version doesn't require permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return;
        }

        permissionReceiver = new PermissionReceiver(this);

        final IntentFilter filter = new IntentFilter();
        filter.addAction("PERMISSION_RECEIVER");
        activity.registerReceiver(permissionReceiver, filter);

        ActivityCompat.requestPermissions(activity, new String[] { permission }, 1);
    }

}
