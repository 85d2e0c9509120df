/*
 * Runs when the update button is pressed. It uses the activity held by the VersionCheckCallback to
 * build the intent, to check it with the package manager, and to show the error dialog.
 */
package com.velviza.ghashogh.helper;

import android.content.Intent;
import android.net.Uri;

/**
 * The "update" button of the update-required dialog: opens this app's page in the Iran Apps store
 * app, or says that the store app is missing.
 */
final class UpdateDialogListener implements Action {
    private VersionCheckCallback callback;

    UpdateDialogListener(VersionCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + callback.activity.getPackageName()));
        intent.setPackage("ir.tgbs.android.iranapp");
        // resolveActivity returns null when no installed app in that package handles the intent,
        // so startActivity is only called when a handler exists.
        if (intent.resolveActivity(callback.activity.getPackageManager()) != null) {
            callback.activity.startActivity(intent);
        } else {
            CalorieGoalHelper.showErrorDialog(callback.activity, null, "برنامه ایران اپس نصب نیست!", null, null);
        }
    }
}
