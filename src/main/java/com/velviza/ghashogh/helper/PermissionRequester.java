/*
 * Runs permission requests from all instances one at a time. Each request() call adds the instance
 * to a shared static list and gives it a unique request code. requestNextPermission finds the
 * first unhandled entry: if the permission is missing it opens the system dialog and stops, and if
 * already held it fires the already-granted callback and moves on. The activity must pass its
 * permission results to the static onRequestPermissionsResult. That method fires the granted or
 * denied callback, marks the entry handled and continues the queue. Entries are never removed from
 * the list.
 */
package com.velviza.ghashogh.helper;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {

    /**
     * Starts at 100 and is incremented before use, so the first code is 101.
     */
    private static int requestCodeCounter = 100;
    private int requestCode;
    private Activity activity;
    private String permission;
    /**
     * Means "handled": it is set true after a denial as well as a grant.
     */
    private boolean granted;
    private GrantedListener onGrantedListener;
    private DeniedListener onDeniedListener;
    private AlreadyGrantedListener onAlreadyGrantedListener;
    /**
     * True when no system dialog is pending. request() starts a walk only in that state.
     */
    private static boolean queueIdle = true;
    private static List pendingRequests = new ArrayList();

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    private static void requestNextPermission() {
        // Handled entries are skipped, so permissions are asked in the order request() was called.
        for (PermissionRequester request : (List<PermissionRequester>) pendingRequests) {
            if (!request.granted) {
                int permissionStatus = ContextCompat.checkSelfPermission(request.activity, request.permission);
                if (permissionStatus == PackageManager.PERMISSION_DENIED) {
                    ActivityCompat.requestPermissions(request.activity, new String[]{request.permission}, request.requestCode);
                    return;
                } else if (request.onAlreadyGrantedListener != null) {
                    request.onAlreadyGrantedListener.onAlreadyGranted();
                }
                request.granted = true;
            }
        }
        // Reached only once every entry has been handled.
        queueIdle = true;
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        for (PermissionRequester request : (List<PermissionRequester>) pendingRequests) {
            if (requestCode == request.requestCode) {
                // An empty result array (the dialog was cancelled) counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (request.onGrantedListener != null) {
                        request.onGrantedListener.onGranted();
                    }
                } else if (request.onDeniedListener != null) {
                    request.onDeniedListener.onDenied();
                }
                request.granted = true;
                // Request codes are unique, so at most one entry matches and the queue moves on
                // once per result.
                requestNextPermission();
            }
        }
    }

    /**
     * Any of the three callbacks may be null; each instance should be used for a single
     * permission.
     */
    public final void request(String permission,
            GrantedListener onGranted,
            DeniedListener onDenied, AlreadyGrantedListener onAlreadyGranted) {
        pendingRequests.add(this);
        ++requestCodeCounter;
        this.requestCode = requestCodeCounter;
        this.permission = permission;
        this.onGrantedListener = onGranted;
        this.onDeniedListener = onDenied;
        this.onAlreadyGrantedListener = onAlreadyGranted;
        if (queueIdle) {
            queueIdle = false;
            requestNextPermission();
        }
    }
}
