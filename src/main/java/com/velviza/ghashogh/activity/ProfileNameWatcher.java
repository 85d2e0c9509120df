/*
 * Keeps ProfileUserActivity.userName and the profile title in step with the name field when built
 * with mode 1; other modes ignore edits. The title is a prefix chosen by gender, then a space,
 * then the name. Gender 1 takes the first prefix literal and any other value takes the second.
 */
package com.velviza.ghashogh.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class ProfileNameWatcher implements TextWatcher {
    private ProfileUserActivity activity;
    private int mode;

    ProfileNameWatcher(ProfileUserActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 1:
                activity.userName = s.toString();
                activity.txtProfileName.setText((activity.gender == 1 ? "آقای" : "خانم") + " " + activity.userName);
                break;
        }
    }
}
