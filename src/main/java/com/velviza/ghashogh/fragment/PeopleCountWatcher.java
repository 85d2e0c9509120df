package com.velviza.ghashogh.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class PeopleCountWatcher implements TextWatcher {
    private AddRecipeFragment fragment;

    PeopleCountWatcher(AddRecipeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Empty or non-positive text reports 1, so the listener never sees a count below 1. The
        // length checks keep empty text, and more than nine digits that may not fit an int, from
        // reaching parseInt; such a count also reports 1.
        if (editable.toString().length() > 0 && editable.toString().length() < 10 && Integer.parseInt(editable.toString()) > 0) {
            fragment.quantityListener.onPeopleChanged(Integer.parseInt(editable.toString()));
        } else {
            fragment.quantityListener.onPeopleChanged(1);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
