/*
 * Consumes clicks without doing anything. The activity passed in is not stored.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class ProfileNoOpClickListener implements View.OnClickListener {
    ProfileNoOpClickListener(ProfileUserActivity activity) {
    }

    @Override
    public void onClick(View view) {
    }
}
