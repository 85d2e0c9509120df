/*
 * One listener per dialog button; it closes the dialog or tries to send the user to a store page.
 */
package com.velviza.ghashogh.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velviza.ghashogh.control.text.font.TextViewCustom;

/**
 * The button of the message dialog. "Close" dismisses it; "update" opens this app's page in the
 * Iran Apps store app, or says in the dialog that the store app is missing.
 */
final class MessageDialogClickListener implements View.OnClickListener {

    private MainUserActivity activity;
    private boolean isClose;
    private TextViewCustom description;
    private Dialog dialog;

    MessageDialogClickListener(MainUserActivity activity, boolean isClose, TextViewCustom description, Dialog dialog) {
        this.activity = activity;
        this.isClose = isClose;
        this.description = description;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // isClose is fixed at construction, so each listener has a single role.
        if (isClose) {
            dialog.dismiss();
            return;
        }
        // The id in the store URI is this app's own package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        // setPackage limits the intent to that one app, so no other handler is offered.
        intent.setPackage("ir.tgbs.android.iranapp");
        // resolveActivity returns null when no installed app can handle the limited intent, and
        // checking first avoids ActivityNotFoundException from startActivity.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
            dialog.dismiss();
        } else {
            // The dialog stays open so the notice can be read.
            description.setText("برنامه ایران اپس نصب نیست!");
        }
    }
}
