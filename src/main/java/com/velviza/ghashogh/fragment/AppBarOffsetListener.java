package com.velviza.ghashogh.fragment;

import android.support.design.widget.AppBarLayout;

final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private AddFoodFragment4 fragment;

    AppBarOffsetListener(AddFoodFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Runs on every app bar offset change. It picks one of two button calls depending on
        // whether the absolute offset equals appBarLayout.b().
        if (Math.abs(i) - appBarLayout.b() == 0) fragment.fab.a();
        else fragment.fab.b();
    }
}
