package com.velviza.ghashogh.fragment;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import uk.co.markormesher.android_fab.FloatingActionButton;

/**
 * Told when the floating button's menu opens: the menu covers the screen, so the keyboard of the
 * search field is put away.
 */
final class FabCallbackA implements FloatingActionButton.OnSpeedDialOpenListener {
    private AddFoodFragment4 fragment;

    FabCallbackA(AddFoodFragment4 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpen(FloatingActionButton v) {
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
