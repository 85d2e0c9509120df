package com.velviza.ghashogh.fragment;

import android.support.design.widget.AppBarLayout;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private AddFoodScreenFragment fragment;

    AppBarOffsetListener(AddFoodScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Runs on every app bar offset change. The button hides while the app bar is fully
        // collapsed and shows otherwise.
        if (Math.abs(verticalOffset) - appBarLayout.getTotalScrollRange() == 0) fragment.fab.hide();
        else fragment.fab.show();
    }
}
