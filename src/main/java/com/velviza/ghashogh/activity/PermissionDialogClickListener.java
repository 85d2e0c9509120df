/*
 * Handles the positive button of the storage-permission explanation dialog by replaying
 * LoginActivity.requestStoragePermission with the data kept in StoragePermissionCallback. Which
 * button was pressed is ignored.
 */
package com.velviza.ghashogh.activity;

import android.content.DialogInterface;

final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    private StoragePermissionCallback owner;

    PermissionDialogClickListener(StoragePermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        LoginActivity.requestStoragePermission(owner.loginActivity,
                owner.dietArray,
                owner.userObject,
                owner.dialog);
    }
}
