/*
 * On click, dismisses the dialog and then finishes ProfileUserActivity. Dismissing first closes
 * the dialog's window while the activity that owns it still exists.
 */
package com.velviza.ghashogh.activity;

import android.app.Dialog;
import android.view.View;

final class ProfileDismissFinishListener implements View.OnClickListener {

    private ProfileUserActivity activity;
    private Dialog dialog;

    ProfileDismissFinishListener(ProfileUserActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
