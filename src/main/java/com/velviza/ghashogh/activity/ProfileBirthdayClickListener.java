package com.velviza.ghashogh.activity;

import android.view.View;

import com.alirezaafkar.sundatepicker.b_2;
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

                new b_2()
                        .a(1)
                        .b(1300)
                        .c(style)
                        .a(true)
                        .a(activity)
                        .show(activity.b(), "");
                break;
        }
    }
}
