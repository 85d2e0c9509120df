/*
 * Handles a tap on one activity-level image. It plays the shared press animation on that image,
 * then marks the level selected and shows its hint, all using the index fixed at construction.
 */
package com.velviza.ghashogh.activity;

import android.view.View;

import com.rey.material.widget.ImageView;

final class ProfileActivityLevelClickListener implements View.OnClickListener {

    private ProfileUserActivity activity;
    private int position;

    ProfileActivityLevelClickListener(ProfileUserActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        ((ImageView) activity.activityImages.get(position)).startAnimation(activity.pressAnimation);

        // position must be a valid index into activityImages; the same index drives both
        // selectActivity and showActivityHint.
        activity.selectActivity(position);
        // showActivityHint is static and takes the activity as an argument.
        ProfileUserActivity.showActivityHint(activity, position);
    }
}
