package com.velviza.ghashogh.activity;

import android.support.v7.widget.RecyclerView;

import uk.co.markormesher.android_fab.FloatingActionButton;

final class KitchenFabScrollListener extends RecyclerView.OnScrollListener {

    private FloatingActionButton fab;

    KitchenFabScrollListener(DietKitchenActivity activity, FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Positive dy, scrolling toward the end of the list, calls hide(). Zero or negative dy calls
        // show().
        if (dy > 0) fab.hide();
        else fab.show();
        super.onScrolled(recyclerView, dx, dy);
    }
}
