/*
 * Hides the error on a TextInputLayout as soon as its text is edited, so a validation message
 * stays only until the user changes the field. The other two TextWatcher callbacks are empty.
 */
package com.velviza.ghashogh.helper;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

final class ErrorClearWatcher implements TextWatcher {

    private TextInputLayout inputLayout;

    ErrorClearWatcher(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.inputLayout.setErrorEnabled(false);
    }
}
