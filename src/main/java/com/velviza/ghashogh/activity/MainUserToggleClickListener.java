/*
 * Makes one view toggle MainUserActivity's navigation drawer: it closes the drawer if it is open
 * and opens it otherwise.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

final class MainUserToggleClickListener implements View.OnClickListener {

    private MainUserActivity mainUserActivity;

    MainUserToggleClickListener(MainUserActivity activity) {
        mainUserActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (mainUserActivity.drawerFragment.isDrawerOpen()) {
            mainUserActivity.drawerFragment.closeDrawer();
        } else {
            mainUserActivity.drawerFragment.openDrawer();
        }
    }
}
