/*
 * Broadcast receiver that PermissionRequester registers for one permission request. On a broadcast
 * that carries extras, it reads the request code, permission names and grant results from the
 * intent, then unregisters itself through the requester's activity.
 */
package com.velviza.ghashogh.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class PermissionReceiver extends BroadcastReceiver {

    private PermissionRequester requester;

    PermissionReceiver(PermissionRequester requester) {
        super();
        this.requester = requester;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int requestCode = bundle.getInt("requestCode");
            String[] perms = intent.getStringArrayExtra("permissions");
            int[] grantResults = intent.getIntArrayExtra("grantResults");

            // Broadcasts without extras leave it registered.
            requester.activity.unregisterReceiver(requester.permissionReceiver);
        }
    }

}
