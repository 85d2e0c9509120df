/*
 * Clears the back stack of the fragment's activity when clicked.
 */
package com.velviza.ghashogh.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

final class BackStackClickListener implements View.OnClickListener {
    private AddFoodScreenFragment fragment;

    BackStackClickListener(AddFoodScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentManager fm = fragment.getActivity().getSupportFragmentManager();
        // popBackStack only queues the pop, so the count stays fixed during the loop and one pop
        // is queued for each entry.
        for (int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack();
        }
    }

}
