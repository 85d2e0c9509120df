/*
 * Opens a birthday date picker when clicked, but only when the listener was built with mode 1; any
 * other mode makes the click do nothing. The picker gets id 1, a minimum year of 1300, future
 * dates enabled, and a theme chosen from the activity's gender. It is shown through the activity's
 * support fragment manager.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.alirezaafkar.sundatepicker.DatePicker;
import com.velviza.ghashogh.R;

final class ProfileBirthdayClickListener implements View.OnClickListener {

    private ProfileUserActivity activity;
    private int mode;

    ProfileBirthdayClickListener(ProfileUserActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 1:
                int style;

                // This reads activity.gender, not the mode field used by the switch: 1 or below
                // gives DialogDateMan, above 1 DialogDateWoman.
                if (activity.gender <= 1) {
                    style = R.style.DialogDateMan;
                } else {
                    style = R.style.DialogDateWoman;
                }

                new DatePicker.Builder()
                        .id(1)
                        .minYear(1300)
                        .theme(style)
                        .future(true)
                        .build(activity)
                        .show(activity.getSupportFragmentManager(), "");
                break;
        }
    }
}
