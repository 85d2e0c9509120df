/*
 * Handles choosing to open a kitchen item: it closes the dialog, queues a pop of every back-stack
 * entry, and starts KitchenActivity with the chosen id passed as the "kitchen_id" extra.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.velviza.ghashogh.activity.KitchenActivity;

final class KitchenNavigateClickListener implements View.OnClickListener {
    private KitchenListFragment fragment;
    private Dialog dlg;
    private int kitchenId;

    KitchenNavigateClickListener(KitchenListFragment fragment, Dialog dlg, int kitchenId) {
        this.fragment = fragment;
        this.dlg = dlg;
        this.kitchenId = kitchenId;
    }

    @Override
    public void onClick(View view) {
        dlg.dismiss();
        //---- close all fragment ----
        FragmentManager manager = fragment.getActivity().getSupportFragmentManager();
        // getBackStackEntryCount() is re-read on every pass of the loop.
        for (int i = 0; i < manager.getBackStackEntryCount(); i++) {
            // Each pop is only queued, so the count stays the same and one pop is queued per
            // entry.
            manager.popBackStack();
        }
        Intent intent = new Intent(fragment.getActivity(), KitchenActivity.class);
        intent.putExtra("kitchen_id", kitchenId);
        fragment.getActivity().startActivity(intent);
    }
}
