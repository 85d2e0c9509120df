/*
 * Click handler that closes the contact-us screen by finishing the ContactUsActivity passed to its
 * constructor.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class ContactUsCloseClickListener implements View.OnClickListener {
    private ContactUsActivity activity;

    ContactUsCloseClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
