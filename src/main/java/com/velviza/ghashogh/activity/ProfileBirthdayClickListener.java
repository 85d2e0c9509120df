package com.velviza.ghashogh.activity;

import android.view.View;

import com.alirezaafkar.sundatepicker.DatePicker;
import com.velviza.ghashogh.R;

final class ProfileBirthdayClickListener implements View.OnClickListener {

    private ProfileUserActivity activity;
    private int gender;

    ProfileBirthdayClickListener(ProfileUserActivity activity, int gender) {
        this.activity = activity;
        this.gender = gender;
    }

    @Override
    public void onClick(View view) {

        // Only mode 1 opens the date picker; any other value does nothing.
        switch (gender) {
            case 1:
                int style;

                // This reads activity.gender, not the gender field used by the switch: 1 or below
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
