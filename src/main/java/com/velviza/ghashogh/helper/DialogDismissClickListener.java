/*
 * Button handler for platform dialogs that only dismisses the dialog it was clicked in, whichever
 * button was pressed.
 */
package com.velviza.ghashogh.helper;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
    DialogDismissClickListener() {
    }

    @Override
    public void onClick(
            DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
