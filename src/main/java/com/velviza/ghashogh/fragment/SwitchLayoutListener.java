/*
 * Waits for the switch section's first layout to learn its height. It then wires the information
 * switch to a ToggleVisibilityListener holding that full height and a quarter of it. Until then
 * the switch has no checked-change listener.
 */
package com.velviza.ghashogh.fragment;

import android.view.ViewTreeObserver;

import com.velviza.ghashogh.control.text.font.TextViewCustom;

final class SwitchLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final UserProfileFragment fragment;
    final TextViewCustom infoText;

    SwitchLayoutListener(UserProfileFragment fragment, TextViewCustom textView) {
        this.fragment = fragment;
        infoText = textView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {

        fragment.parentSwitchLayout.getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        int full = fragment.parentSwitchLayout.getHeight();
        // Integer division rounds down, so a 403 px section gives 100.
        int quarter = fragment.parentSwitchLayout.getHeight() / 4;
        fragment.informationSwitch
                .setOnCheckedChangeListener(new ToggleVisibilityListener(this, quarter, full));
    }
}
